package fr.ixsator.product.data.database;

import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;

/**
 * A planned trip and the ids of its watchdog and scheduled watchdog, null when it has none.
 */
public class PlannedTripTable implements DatabaseObject {

    @DatabaseField(id = true)
    UUID id;
    @DatabaseField
    UUID watchdogId;
    @DatabaseField
    UUID scheduledWatchdogId;

    PlannedTripTable() {
    }

    public PlannedTripTable(UUID id, UUID watchdogId, UUID scheduledWatchdogId) {
        this.id = id;
        this.watchdogId = watchdogId;
        this.scheduledWatchdogId = scheduledWatchdogId;
    }
}
