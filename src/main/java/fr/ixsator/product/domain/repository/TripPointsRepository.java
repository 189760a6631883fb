/*
 * Declares one call that hands over a list of TripPoint objects.
 */
package fr.ixsator.product.domain.repository;

import fr.ixsator.product.domain.model.trippoint.TripPoint;

import java.util.List;

public interface TripPointsRepository {
	void setTripPoints(List<TripPoint> tripPoints);
}
