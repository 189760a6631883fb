/*
 * Declares two calls that return trip points, one for subway and one for train.
 */
package fr.ixsator.product.domain.infrastructure.provider;

import fr.ixsator.product.domain.repository.response.GetTripPointsReply;

public interface TripPointsProvider {
	GetTripPointsReply getSubwayTripPoints();

	GetTripPointsReply getTrainTripPoints();
}
