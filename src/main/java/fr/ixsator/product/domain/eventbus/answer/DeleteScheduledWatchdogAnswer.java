/*
 * Holds in a final field the scheduled watchdog it was built with and returns that same reference
 * from its getter.
 */
package fr.ixsator.product.domain.eventbus.answer;

import fr.ixsator.product.domain.model.ScheduledWatchdog;

public class DeleteScheduledWatchdogAnswer {
	private final ScheduledWatchdog scheduledWatchdog;

	public DeleteScheduledWatchdogAnswer(final ScheduledWatchdog scheduledWatchdog) {
		this.scheduledWatchdog = scheduledWatchdog;
	}

	public ScheduledWatchdog getScheduledWatchdog() {
		return scheduledWatchdog;
	}
}
