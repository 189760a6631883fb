/*
 * Reads and clears the watchdog ids stored on planned trip rows, records watchdog deletions the
 * server refused, and deletes planned trips, over two ORMLite DAOs from the shared helper. Lookups
 * go by trip id, while clearing goes the other way, finding every trip that points at a given
 * watchdog.
 */
package fr.ixsator.product.data.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import fr.ixsator.product.domain.model.PlannedTrip;
import fr.ixsator.product.domain.model.ScheduledWatchdog;
import fr.ixsator.product.domain.model.TripDetails;
import fr.ixsator.product.domain.model.Watchdog;
import fr.ixsator.product.domain.repository.PersistentPlannedTripRepository;

import java.util.Collections;
import java.util.UUID;

/**
 * The planned trips with their watchdogs, and the refused watchdog deletions, in the database.
 */
public class PersistentPlannedTripRepositoryImpl implements PersistentPlannedTripRepository {

    private final RuntimeExceptionDao<PlannedTripTable, UUID> plannedTrips;
    private final RuntimeExceptionDao<WatchdogDeletionFailureTable, Integer> deletionFailures;

    public PersistentPlannedTripRepositoryImpl(DatabaseHelper databaseHelper) {
        plannedTrips = databaseHelper.getRuntimeExceptionDao(PlannedTripTable.class);
        deletionFailures = databaseHelper.getRuntimeExceptionDao(WatchdogDeletionFailureTable.class);
    }

    @Override
    public Watchdog getWatchdog(UUID tripId) {
        PlannedTripTable plannedTrip = plannedTrips.queryForId(tripId);
        // A missing trip and a trip without a watchdog both give Watchdog.EMPTY rather than null.
        return plannedTrip == null || plannedTrip.watchdogId == null ? Watchdog.EMPTY : new Watchdog(plannedTrip.watchdogId);
    }

    @Override
    public ScheduledWatchdog getScheduledWatchdog(UUID tripId) {
        PlannedTripTable plannedTrip = plannedTrips.queryForId(tripId);
        return plannedTrip == null || plannedTrip.scheduledWatchdogId == null
                ? ScheduledWatchdog.EMPTY : new ScheduledWatchdog(plannedTrip.scheduledWatchdogId);
    }

    @Override
    public void removeWatchdog(Watchdog watchdog) {
        // Only the watchdog id is nulled; the trip row and its scheduled watchdog id stay, and
        // each matching row is written back with its own update.
        for (PlannedTripTable plannedTrip : plannedTrips.queryForFieldValuesArgs(Collections.singletonMap("watchdogId", watchdog.getId()))) {
            plannedTrip.watchdogId = null;
            plannedTrips.update(plannedTrip);
        }
    }

    @Override
    public void removeScheduledWatchdog(ScheduledWatchdog scheduledWatchdog) {
        for (PlannedTripTable plannedTrip : plannedTrips.queryForFieldValuesArgs(Collections.singletonMap("scheduledWatchdogId", scheduledWatchdog.getId()))) {
            plannedTrip.scheduledWatchdogId = null;
            plannedTrips.update(plannedTrip);
        }
    }

    @Override
    public void addWatchdogDeletionFailure(Watchdog watchdog) {
        // Every call adds a new row under a generated id, so the same watchdog can be recorded
        // more than once; false marks it as a plain watchdog.
        deletionFailures.create(new WatchdogDeletionFailureTable(watchdog.getId(), false));
    }

    @Override
    public void addScheduledWatchdogDeletionFailure(ScheduledWatchdog scheduledWatchdog) {
        // true marks the id as belonging to a scheduled watchdog, which shares the table with
        // plain ones.
        deletionFailures.create(new WatchdogDeletionFailureTable(scheduledWatchdog.getId(), true));
    }

    /**
     * The trip details aren't stored yet, so the removed trip carries empty ones.
     */
    @Override
    public PlannedTrip removePlannedTrip(UUID tripId) {
        // deleteById returns the number of rows removed; 0 means no trip had this id, and the
        // caller gets null.
        if (plannedTrips.deleteById(tripId) == 0) {
            return null;
        }
        return new PlannedTrip(tripId, new TripDetails());
    }
}
