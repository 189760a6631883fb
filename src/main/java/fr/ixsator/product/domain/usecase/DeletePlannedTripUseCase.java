package fr.ixsator.product.domain.usecase;

import fr.ixsator.product.domain.DomainObjectFactory;
import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.EventBus;
import fr.ixsator.product.domain.eventbus.answer.DeleteScheduledWatchdogAnswer;
import fr.ixsator.product.domain.eventbus.answer.DeleteWatchdogAnswer;
import fr.ixsator.product.domain.eventbus.answer.DeleteWatchdogErrorAnswer;
import fr.ixsator.product.domain.infrastructure.provider.WatchdogProvider;
import fr.ixsator.product.domain.model.CachedTripDetails;
import fr.ixsator.product.domain.model.PlannedTrip;
import fr.ixsator.product.domain.model.ScheduledWatchdog;
import fr.ixsator.product.domain.model.TripDetails;
import fr.ixsator.product.domain.model.User;
import fr.ixsator.product.domain.model.Watchdog;
import fr.ixsator.product.domain.repository.PersistentPlannedTripRepository;
import fr.ixsator.product.domain.repository.TripDetailsCacheRepository;
import fr.ixsator.product.domain.repository.UserRepository;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.UUID;

/**
 * Delete an existing planned trip.
 */
public class DeletePlannedTripUseCase implements UseCase {
	private final EventBus eventBus;
	private final AnswerFactory answerFactory;
	private final PersistentPlannedTripRepository persistentPlannedTripRepository;
	private final TripDetailsCacheRepository tripDetailsCacheRepository;
	private final DomainObjectFactory domainObjectFactory;
	private final UUID tripId;
	private final UserRepository userRepository;
	private final WatchdogProvider watchdogProvider;

	/**
	 * Constructor.
	 * @param eventBus eventBus
	 * @param answerFactory answerFactory
	 * @param persistentPlannedTripRepository persistentPlannedTripRepository
	 * @param tripDetailsCacheRepository tripDetailsCacheRepository
	 * @param domainObjectFactory domainObjectFactory
	 * @param tripId Id of the trip to delete
	 * @param userRepository userRepository
	 * @param watchdogProvider watchdogProvider
	 */
	public DeletePlannedTripUseCase(final EventBus eventBus,
			final AnswerFactory answerFactory,
			final PersistentPlannedTripRepository persistentPlannedTripRepository,
			final TripDetailsCacheRepository tripDetailsCacheRepository,
			final DomainObjectFactory domainObjectFactory,
			final UUID tripId,
			final UserRepository userRepository,
			final WatchdogProvider watchdogProvider) {
		this.eventBus = eventBus;
		this.answerFactory = answerFactory;
		this.persistentPlannedTripRepository = persistentPlannedTripRepository;
		this.tripDetailsCacheRepository = tripDetailsCacheRepository;
		this.domainObjectFactory = domainObjectFactory;
		this.tripId = tripId;
		this.userRepository = userRepository;
		this.watchdogProvider = watchdogProvider;
	}

	/**
	 * Every failure, including a missing user, goes out as a delete-watchdog error answer.
	 */
	private void sendErrorAnswer(final StatusCodeType statusCodeType) {
		final DeleteWatchdogErrorAnswer errorAnswer = this.answerFactory.createDeleteWatchdogErrorAnswer(statusCodeType);
		this.eventBus.post(errorAnswer);
	}

	private boolean deleteScheduledWatchdog(final ScheduledWatchdog scheduledWatchdog) {

		final User user = userRepository.getUser(); // try to retrieve the logged user
		// A missing user and an empty identifier are treated alike. The provider is not called and
		// the local watchdog is kept.
		if (user == UserRepository.NO_USER || "".equals(user.getIdentifier())){ // user is not logged or has no identifier
			sendErrorAnswer(StatusCodeType.USER_NOT_CONNECTED);
			return false;
		}

		//delete watchdog from the webservice
		final StatusCodeType replyStatusCodeType = watchdogProvider.deleteScheduledWatchdog(scheduledWatchdog.getId()).getStatusCode();

		//check if it was successful
		final boolean success = replyStatusCodeType.isSuccess();

		// The local watchdog is removed only after the server confirms. On failure it stays, and
		// the failure is recorded in the repository.
		if (success){
			// remove watchdog from the local list
			persistentPlannedTripRepository.removeScheduledWatchdog(scheduledWatchdog);

			//answer that it succeed
			final DeleteScheduledWatchdogAnswer answer = answerFactory.createDeleteScheduledWatchdogAnswer(scheduledWatchdog);
			eventBus.post(answer);
		} else{
			// log the watchdog deletion failure
			persistentPlannedTripRepository.addScheduledWatchdogDeletionFailure(scheduledWatchdog);

			//answer that it failed
			sendErrorAnswer(replyStatusCodeType);
		}

		return success;

	}

	/**
	 * Mirrors deleteScheduledWatchdog for plain watchdogs.
	 */
	private boolean deleteWatchdog(final Watchdog watchdog) {

		final User user = userRepository.getUser(); // try to retrieve the logged user
		if (user == UserRepository.NO_USER || "".equals(user.getIdentifier())){ // user is not logged or has no identifier
			sendErrorAnswer(StatusCodeType.USER_NOT_CONNECTED);
			return false;
		}

		//delete watchdog from the webservice
		final StatusCodeType replyStatusCodeType = watchdogProvider.deleteWatchdog(watchdog.getId()).getStatusCode();

		//check if it was successful
		final boolean success = replyStatusCodeType.isSuccess();

		if (success){
			// remove watchdog from the local list
			persistentPlannedTripRepository.removeWatchdog(watchdog);

			//answer that it succeed
			final DeleteWatchdogAnswer answer = answerFactory.createDeleteWatchdogAnswer(watchdog);
			eventBus.post(answer);
		} else{
			// log the watchdog deletion failure
			persistentPlannedTripRepository.addWatchdogDeletionFailure(watchdog);

			//answer that it failed
			sendErrorAnswer(replyStatusCodeType);
		}

		return success;
	}

	private boolean deleteWatchdogs() {

		final Watchdog watchdog = persistentPlannedTripRepository.getWatchdog(tripId);
		final ScheduledWatchdog scheduledWatchdog = persistentPlannedTripRepository.getScheduledWatchdog(tripId);

		// Starts true, so a trip without any watchdog counts as a success.
		boolean success = true;
		if (watchdog != Watchdog.EMPTY) {
			success = deleteWatchdog(watchdog);
		}

		if (scheduledWatchdog != ScheduledWatchdog.EMPTY) {
			// The scheduled watchdog is unsubscribed whatever happened to the plain one, as the
			// trip is removed afterwards anyway.
			success = deleteScheduledWatchdog(scheduledWatchdog) && success;
		}

		return success;
	}

	/**
	 * Delete the planned trip.
	 */
	@Override
	public void execute() {

		// delete watchdogs
		deleteWatchdogs();

		// The trip is removed whatever happened to its watchdogs above.
		final PlannedTrip plannedTrip = persistentPlannedTripRepository.removePlannedTrip(tripId);

		// Null means no planned trip had this id, and a not-found answer is posted instead.
		if(plannedTrip != null) {

			final TripDetails tripDetails = plannedTrip.getTripDetails();
			// The removed trip's details are saved to the cache under the same tripId, so they
			// stay cached after the planned trip is gone.
			final CachedTripDetails cachedTripDetails = domainObjectFactory.createCachedTripDetails(tripId, tripDetails);
			tripDetailsCacheRepository.save(cachedTripDetails);

			//answer to the planned trip deletion
			eventBus.post(answerFactory.createPlannedTripDeletedAnswer(tripId));
		}
		else{
			//answer that no planned trip was found to be deleted
			eventBus.post(answerFactory.createPlannedTripNotFoundAnswer(tripId));
		}
	}
}
