/*
 * Carries the UUID of a planned trip, reported as deleted.
 */
package fr.ixsator.product.domain.eventbus.answer;

import java.util.UUID;

public class PlannedTripDeletedAnswer {
	private final UUID tripId;

	public PlannedTripDeletedAnswer(final UUID tripId) {
		this.tripId = tripId;
	}

	public UUID getTripId() {
		return tripId;
	}
}
