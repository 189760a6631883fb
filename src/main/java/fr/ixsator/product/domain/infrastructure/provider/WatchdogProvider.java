/*
 * Declares the deletion of plain and scheduled watchdogs by UUID, each answered by its own reply
 * type.
 */
package fr.ixsator.product.domain.infrastructure.provider;

import fr.ixsator.product.domain.repository.response.ScheduledWatchdogReply;
import fr.ixsator.product.domain.repository.response.WatchdogReply;

import java.util.UUID;

public interface WatchdogProvider {
	WatchdogReply deleteWatchdog(UUID id);

	ScheduledWatchdogReply deleteScheduledWatchdog(UUID id);
}
