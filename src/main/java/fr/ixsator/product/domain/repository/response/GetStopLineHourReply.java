/*
 * Result of a stop-line hours request: a status code, StopSchedules lists grouped under integer
 * keys, the TripPoint they belong to and an exceptional-timetable flag.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.model.StopSchedules;
import fr.ixsator.product.domain.model.trippoint.TripPoint;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetStopLineHourReply {
	private final StatusCodeType statusCode;
	private final Map<Integer, List<StopSchedules>> stopSchedules;
	private final TripPoint tripPoint;
	private final boolean hasExceptionalTimetable;

	/**
	 * Status-only form: the content is left empty.
	 */
	public GetStopLineHourReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		// The map is empty rather than null, but tripPoint below stays null. Callers can read the
		// schedules safely, yet must check the trip point.
		stopSchedules = new HashMap<>();
		tripPoint = null;
		// A status-only reply never reports an exceptional timetable.
		hasExceptionalTimetable = false;
	}

	/**
	 * The status code comes before the flag in this argument order; the map is stored without
	 * copying.
	 */
	public GetStopLineHourReply(final Map<Integer, List<StopSchedules>> stopSchedules, final TripPoint tripPoint, final StatusCodeType statusCode, final boolean hasExceptionalTimetable) {
		this.statusCode = statusCode;
		this.stopSchedules = stopSchedules;
		this.tripPoint = tripPoint;
		this.hasExceptionalTimetable = hasExceptionalTimetable;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public Map<Integer, List<StopSchedules>> getStopSchedules() {
		return stopSchedules;
	}

	/**
	 * Null when the reply was built from a status code alone.
	 */
	public TripPoint getTripPoint() {
		return tripPoint;
	}

	public boolean hasExceptionalTimetable() {
		return hasExceptionalTimetable;
	}
}
