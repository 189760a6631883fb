/*
 * Binds the TripDetails of a planned trip to the UUID that identifies it.
 */
package fr.ixsator.product.domain.model;

import java.util.UUID;

public class PlannedTrip {
	private final UUID id;
	private final TripDetails tripDetails;

	public PlannedTrip(final UUID id, final TripDetails tripDetails) {
		this.id = id;
		this.tripDetails = tripDetails;
	}

	public UUID getId() {
		return id;
	}

	public TripDetails getTripDetails() {
		return tripDetails;
	}
}
