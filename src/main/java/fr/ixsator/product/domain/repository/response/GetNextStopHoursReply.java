/*
 * Result of a next-hours request: a status code and a map from integer keys to lists of
 * StopSchedules.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.model.StopSchedules;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetNextStopHoursReply {
	private final StatusCodeType statusCode;
	private final Map<Integer, List<StopSchedules>> stopHours;

	/**
	 * Status-only form: the content is empty.
	 */
	public GetNextStopHoursReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		// Uses an empty HashMap rather than null, so lookups on a failed reply return null instead
		// of throwing.
		stopHours = new HashMap<>();
	}

	public GetNextStopHoursReply(final Map<Integer, List<StopSchedules>> stopHours, final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		this.stopHours = stopHours;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	/**
	 * Returns the stored map itself, so changes a caller makes are seen by every holder of this
	 * reply.
	 */
	public Map<Integer, List<StopSchedules>> getStopHours() {
		return stopHours;
	}
}
