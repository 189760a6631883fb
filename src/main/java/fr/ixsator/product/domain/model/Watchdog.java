package fr.ixsator.product.domain.model;

import java.util.UUID;

/**
 * A subscription to the real-time changes of a planned trip.
 */
public class Watchdog {
	/**
	 * No watchdog.
	 */
	public static final Watchdog EMPTY = new Watchdog(new UUID(0, 0));

	private final UUID id;

	public Watchdog(final UUID id) {
		this.id = id;
	}

	public UUID getId() {
		return id;
	}
}
