package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.model.Line;
import fr.ixsator.product.domain.model.Trip;
import fr.ixsator.product.domain.model.trippoint.TripPoint;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The journeys of a line at its stops, in time order.
 */
public class GetLineHoursReply {
	private final StatusCodeType statusCode;
	private final List<Trip> hours;
	private final List<TripPoint> tripPoints;

	/**
	 * Status-only form: no hours and no stops.
	 */
	public GetLineHoursReply(final StatusCodeType statusCode) {
		this(new ArrayList<Trip>(), new ArrayList<TripPoint>(), statusCode);
	}

	public GetLineHoursReply(final List<Trip> hours, final List<TripPoint> tripPoints, final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		this.hours = hours;
		this.tripPoints = tripPoints;
	}

	/**
	 * The hours at one stop.
	 */
	public GetLineHoursReply(final List<Trip> hours, final TripPoint tripPoint, final StatusCodeType statusCode) {
		this(hours, Collections.singletonList(tripPoint), statusCode);
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public List<Trip> getHours() {
		return hours;
	}

	public List<TripPoint> getTripPoints() {
		return tripPoints;
	}

	/**
	 * @return the line of the journeys, null when there is none
	 */
	public Line getLine() {
		return hours.isEmpty() ? null : hours.get(0).getLine();
	}
}
