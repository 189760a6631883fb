/*
 * Holds in a final field the watchdog it was built with; the getter returns that same reference.
 */
package fr.ixsator.product.domain.eventbus.answer;

import fr.ixsator.product.domain.model.Watchdog;

public class DeleteWatchdogAnswer {
	private final Watchdog watchdog;

	public DeleteWatchdogAnswer(final Watchdog watchdog) {
		this.watchdog = watchdog;
	}

	public Watchdog getWatchdog() {
		return watchdog;
	}
}
