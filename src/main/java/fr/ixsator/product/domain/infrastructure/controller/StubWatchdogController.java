/*
 * A watchdog controller that keeps no watchdogs: creation calls return the shared EMPTY values,
 * the id list is empty and the last update is null, so callers must treat these values as "nothing
 * there". The only call with a visible effect is reportUnknownError, which posts a delete-watchdog
 * error answer through the injected event bus.
 */
package fr.ixsator.product.domain.infrastructure.controller;

import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.EventBus;
import fr.ixsator.product.domain.eventbus.answer.DeleteWatchdogErrorAnswer;
import fr.ixsator.product.domain.model.ScheduledWatchdog;
import fr.ixsator.product.domain.model.User;
import fr.ixsator.product.domain.model.Watchdog;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.Date;

/**
 * Stub class that does not manage any watchdog.
 */
public class StubWatchdogController implements WatchdogController {
	public final EventBus eventBus;
	public final AnswerFactory answerFactory;

	public StubWatchdogController(final EventBus eventBus,
			final AnswerFactory answerFactory) {
		this.eventBus = eventBus;
		this.answerFactory = answerFactory;
	}

	/**
	 * @return ScheduledWatchdog.EMPTY
	 */
	@Override
	public ScheduledWatchdog createScheduledWatchdog(final User user,
			final String objectId, final int thresholdInMinute,
			final String[] days, final Date time) {
		return ScheduledWatchdog.EMPTY;
	}

	/**
	 * @return Watchdog.EMPTY
	 */
	@Override
	public Watchdog createWatchdog(final User user, final String objectId,
			final int thresholdInMinute) {
		return Watchdog.EMPTY;
	}

	@Override
	public void reportUnknownError() {
		// No deletion was attempted here, yet the failure still goes out as a delete-watchdog
		// error answer carrying UNKNOWN_ERROR.
		final DeleteWatchdogErrorAnswer answer = answerFactory
				.createDeleteWatchdogErrorAnswer(StatusCodeType.UNKNOWN_ERROR);
		this.eventBus.post(answer);
	}

	@Override
	public void clearUser(final User user) {
		// do nothing
	}

	@Override
	public String[] getWatchdogIds() {
		// A new zero-length array rather than null, so callers can loop over it without a null
		// check.
		return new String[0];
	}

	@Override
	public Date getLastUpdate() {
		// Null stands for "never updated", so callers must check it before using the date.
		return null;
	}

}
