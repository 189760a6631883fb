/*
 * Pairs a status with a list of trip points. Built from the status alone, the reply holds a new
 * empty ArrayList. Otherwise it stores the given list reference, so later changes to that list
 * show through getTripPoints.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.model.trippoint.TripPoint;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.ArrayList;
import java.util.List;

public class GetTripPointsReply {
	private final StatusCodeType statusCode;
	private final List<TripPoint> tripPoints;

	/**
	 * Status-only form: the content is empty.
	 */
	public GetTripPointsReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		tripPoints = new ArrayList<>();
	}

	public GetTripPointsReply(final List<TripPoint> tripPoints, final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		this.tripPoints = tripPoints;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public List<TripPoint> getTripPoints() {
		return tripPoints;
	}
}
