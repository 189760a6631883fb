package fr.ixsator.product.data.database;

import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;

/**
 * A watchdog, or a scheduled one, whose deletion the server refused.
 */
public class WatchdogDeletionFailureTable implements DatabaseObject {

    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField
    UUID watchdogId;
    @DatabaseField
    boolean scheduled;

    WatchdogDeletionFailureTable() {
    }

    WatchdogDeletionFailureTable(UUID watchdogId, boolean scheduled) {
        this.watchdogId = watchdogId;
        this.scheduled = scheduled;
    }
}
