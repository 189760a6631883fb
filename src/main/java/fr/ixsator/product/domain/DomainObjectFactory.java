package fr.ixsator.product.domain;

import fr.ixsator.product.domain.model.CachedTripDetails;
import fr.ixsator.product.domain.model.TripDetails;

import java.util.UUID;

/**
 * Makes the domain objects that the use cases create.
 */
public class DomainObjectFactory {

	public CachedTripDetails createCachedTripDetails(final UUID tripId, final TripDetails tripDetails) {
		return new CachedTripDetails(tripId, tripDetails);
	}
}
