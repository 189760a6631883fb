/*
 * Declares the watchdog operations for a User. They create plain and scheduled watchdogs on an
 * object id with a threshold in minutes, clear a user's state, report an unknown error and read
 * back the watchdog ids and last update date.
 */
package fr.ixsator.product.domain.infrastructure.controller;

import fr.ixsator.product.domain.model.ScheduledWatchdog;
import fr.ixsator.product.domain.model.User;
import fr.ixsator.product.domain.model.Watchdog;

import java.util.Date;

/**
 * Creates and follows the watchdogs of the user's trips.
 */
public interface WatchdogController {
	/**
	 * Takes the same arguments as createWatchdog, plus the days and the time of day that set the
	 * schedule.
	 */
	ScheduledWatchdog createScheduledWatchdog(User user, String objectId, int thresholdInMinute, String[] days, Date time);

	Watchdog createWatchdog(User user, String objectId, int thresholdInMinute);

	void reportUnknownError();

	void clearUser(User user);

	String[] getWatchdogIds();

	Date getLastUpdate();
}
