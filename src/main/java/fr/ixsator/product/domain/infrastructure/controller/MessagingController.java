package fr.ixsator.product.domain.infrastructure.controller;

/**
 * Queries the connection to the messaging server and the watchdogs subscribed on it.
 */
public interface MessagingController {
	/**
	 * @return Is it connected to messaging server
	 */
	boolean isConnected();

	/**
	 * @param watchdogId
	 * @return Is watchdog subscribed on messaging server
	 */
	boolean hasWatchdog(String watchdogId);

	/**
	 * @return Controller is ready
	 */
	boolean isReady();
}
