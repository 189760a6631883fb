/*
 * Declares one call that stores a CachedTripDetails entry.
 */
package fr.ixsator.product.domain.repository;

import fr.ixsator.product.domain.model.CachedTripDetails;

public interface TripDetailsCacheRepository {
	void save(CachedTripDetails cachedTripDetails);
}
