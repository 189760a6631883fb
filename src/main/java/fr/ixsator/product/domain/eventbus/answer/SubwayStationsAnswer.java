/*
 * Wraps the subway TripPoint list a request returned. The list is stored without copying.
 */
package fr.ixsator.product.domain.eventbus.answer;

import fr.ixsator.product.domain.model.trippoint.TripPoint;

import java.util.List;

public class SubwayStationsAnswer {
	private final List<TripPoint> tripPoints;

	public SubwayStationsAnswer(final List<TripPoint> tripPoints) {
		this.tripPoints = tripPoints;
	}

	public List<TripPoint> getTripPoints() {
		return tripPoints;
	}
}
