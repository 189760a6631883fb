/*
 * Carries the UUID of a planned trip that no lookup found.
 */
package fr.ixsator.product.domain.eventbus.answer;

import java.util.UUID;

public class PlannedTripNotFoundAnswer {
	private final UUID tripId;

	public PlannedTripNotFoundAnswer(final UUID tripId) {
		this.tripId = tripId;
	}

	public UUID getTripId() {
		return tripId;
	}
}
