/*
 * Reports a failed next-hours request as a status code, together with the id of the stop it
 * concerned.
 */
package fr.ixsator.product.domain.eventbus.answer;

import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

public class NextLineHoursErrorAnswer {
	/**
	 * Kept so a receiver can tell which stop's request failed.
	 */
	private final int stopId;
	private final StatusCodeType statusCode;

	public NextLineHoursErrorAnswer(final int stopId, final StatusCodeType statusCode) {
		this.stopId = stopId;
		this.statusCode = statusCode;
	}

	public int getStopId() {
		return stopId;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}
}
