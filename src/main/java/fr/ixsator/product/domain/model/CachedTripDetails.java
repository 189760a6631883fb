package fr.ixsator.product.domain.model;

import java.util.UUID;

/**
 * Trip details kept in the cache under the id of their trip.
 */
public class CachedTripDetails {
	private final UUID tripId;
	private final TripDetails tripDetails;

	public CachedTripDetails(final UUID tripId, final TripDetails tripDetails) {
		this.tripId = tripId;
		this.tripDetails = tripDetails;
	}

	public UUID getTripId() {
		return tripId;
	}

	public TripDetails getTripDetails() {
		return tripDetails;
	}
}
