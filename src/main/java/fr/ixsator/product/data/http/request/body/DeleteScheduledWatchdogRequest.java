package fr.ixsator.product.data.http.request.body;

import java.util.UUID;

/**
 * Body of a scheduled watchdog deletion: the id of the scheduled watchdog to delete.
 */
public class DeleteScheduledWatchdogRequest {

    public final UUID watchdogId;

    public DeleteScheduledWatchdogRequest(UUID watchdogId) {
        this.watchdogId = watchdogId;
    }
}
