package fr.ixsator.product.data.http.request.body;

import java.util.UUID;

/**
 * Body of a watchdog deletion: the id of the watchdog to delete.
 */
public class DeleteWatchdogRequest {

    public final UUID watchdogId;

    public DeleteWatchdogRequest(UUID watchdogId) {
        this.watchdogId = watchdogId;
    }
}
