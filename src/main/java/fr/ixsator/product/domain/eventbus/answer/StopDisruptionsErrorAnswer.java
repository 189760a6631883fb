/*
 * Carries the StatusCodeType of a failed stop-disruptions request; the value is set once and never
 * changes.
 */
package fr.ixsator.product.domain.eventbus.answer;

import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

public class StopDisruptionsErrorAnswer {
	private final StatusCodeType statusCode;

	public StopDisruptionsErrorAnswer(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}
}
