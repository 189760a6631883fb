package fr.ixsator.product.domain.repository;

import fr.ixsator.product.domain.model.PlannedTrip;
import fr.ixsator.product.domain.model.ScheduledWatchdog;
import fr.ixsator.product.domain.model.Watchdog;

import java.util.UUID;

/**
 * The planned trips, the watchdogs of each and the watchdog deletions the server refused.
 */
public interface PersistentPlannedTripRepository {
	/**
	 * @return the trip's watchdog, Watchdog.EMPTY when it has none
	 */
	Watchdog getWatchdog(UUID tripId);

	/**
	 * @return the trip's scheduled watchdog, ScheduledWatchdog.EMPTY when it has none
	 */
	ScheduledWatchdog getScheduledWatchdog(UUID tripId);

	void removeWatchdog(Watchdog watchdog);

	void removeScheduledWatchdog(ScheduledWatchdog scheduledWatchdog);

	void addWatchdogDeletionFailure(Watchdog watchdog);

	void addScheduledWatchdogDeletionFailure(ScheduledWatchdog scheduledWatchdog);

	/**
	 * @return the removed trip, null when no trip has this id
	 */
	PlannedTrip removePlannedTrip(UUID tripId);
}
