package fr.ixsator.product.domain.model;

import java.util.UUID;

/**
 * A watchdog that wakes on given days at a given time.
 */
public class ScheduledWatchdog {
	/**
	 * No scheduled watchdog.
	 */
	public static final ScheduledWatchdog EMPTY = new ScheduledWatchdog(new UUID(0, 0));

	private final UUID id;

	public ScheduledWatchdog(final UUID id) {
		this.id = id;
	}

	public UUID getId() {
		return id;
	}
}
