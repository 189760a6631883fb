/*
 * Builds each answer object that the use cases post on the event bus. Every method calls one
 * constructor with its arguments unchanged and returns the new instance. Most answers come in
 * pairs: a success answer holding data, such as a list, a watchdog or a trip id, and an error
 * answer holding a StatusCodeType. The factory keeps no state, so one instance can serve any
 * number of callers, and each caller chooses which answer of a pair to create.
 */
package fr.ixsator.product.domain.eventbus;

import fr.ixsator.product.domain.eventbus.answer.DeleteFavoriteFinishedAnswer;
import fr.ixsator.product.domain.eventbus.answer.DeleteScheduledWatchdogAnswer;
import fr.ixsator.product.domain.eventbus.answer.DeleteWatchdogAnswer;
import fr.ixsator.product.domain.eventbus.answer.DeleteWatchdogErrorAnswer;
import fr.ixsator.product.domain.eventbus.answer.FavoriteUnknownErrorAnswer;
import fr.ixsator.product.domain.eventbus.answer.FavoritesAnswer;
import fr.ixsator.product.domain.eventbus.answer.LineDisruptionsAnswer;
import fr.ixsator.product.domain.eventbus.answer.LineDisruptionsErrorAnswer;
import fr.ixsator.product.domain.eventbus.answer.LocalFavoritesAnswer;
import fr.ixsator.product.domain.eventbus.answer.NextLineHoursAnswer;
import fr.ixsator.product.domain.eventbus.answer.NextLineHoursErrorAnswer;
import fr.ixsator.product.domain.eventbus.answer.PlannedTripDeletedAnswer;
import fr.ixsator.product.domain.eventbus.answer.PlannedTripNotFoundAnswer;
import fr.ixsator.product.domain.eventbus.answer.PlansAnswer;
import fr.ixsator.product.domain.eventbus.answer.PlansErrorAnswer;
import fr.ixsator.product.domain.eventbus.answer.StopDisruptionsAnswer;
import fr.ixsator.product.domain.eventbus.answer.StopDisruptionsErrorAnswer;
import fr.ixsator.product.domain.eventbus.answer.SubwayStationsAnswer;
import fr.ixsator.product.domain.eventbus.answer.SubwayStationsErrorAnswer;
import fr.ixsator.product.domain.eventbus.answer.TrainStationsAnswer;
import fr.ixsator.product.domain.eventbus.answer.TrainStationsErrorAnswer;
import fr.ixsator.product.domain.eventbus.answer.UserErrorAnswer;
import fr.ixsator.product.domain.model.Disruption;
import fr.ixsator.product.domain.model.Favorite;
import fr.ixsator.product.domain.model.Line;
import fr.ixsator.product.domain.model.PlanSection;
import fr.ixsator.product.domain.model.ScheduledWatchdog;
import fr.ixsator.product.domain.model.Trip;
import fr.ixsator.product.domain.model.Watchdog;
import fr.ixsator.product.domain.model.trippoint.TripPoint;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;
import fr.ixsator.product.domain.type.AccessibilityType;

import java.util.List;
import java.util.UUID;

/**
 * Makes the answers that the use cases post on the event bus.
 */
public class AnswerFactory {
	/**
	 * Built from the status code alone, so the answer itself does not say which watchdog it
	 * concerns.
	 */
	public DeleteWatchdogErrorAnswer createDeleteWatchdogErrorAnswer(final StatusCodeType statusCode) {
		return new DeleteWatchdogErrorAnswer(statusCode);
	}

	/**
	 * Built from the watchdog object itself, so a subscriber can tell which one the answer is
	 * about.
	 */
	public DeleteWatchdogAnswer createDeleteWatchdogAnswer(final Watchdog watchdog) {
		return new DeleteWatchdogAnswer(watchdog);
	}

	/**
	 * The same as createDeleteWatchdogAnswer, for a ScheduledWatchdog.
	 */
	public DeleteScheduledWatchdogAnswer createDeleteScheduledWatchdogAnswer(final ScheduledWatchdog scheduledWatchdog) {
		return new DeleteScheduledWatchdogAnswer(scheduledWatchdog);
	}

	/**
	 * This and createPlannedTripNotFoundAnswer are built from the same trip UUID; which of the two
	 * is posted tells a subscriber the outcome for that trip.
	 */
	public PlannedTripDeletedAnswer createPlannedTripDeletedAnswer(final UUID tripId) {
		return new PlannedTripDeletedAnswer(tripId);
	}

	public PlannedTripNotFoundAnswer createPlannedTripNotFoundAnswer(final UUID tripId) {
		return new PlannedTripNotFoundAnswer(tripId);
	}

	/**
	 * Wraps the list as it was given.
	 */
	public FavoritesAnswer createFavoritesAnswer(final List<Favorite> favorites) {
		return new FavoritesAnswer(favorites);
	}

	/**
	 * Besides the status code, this error carries an errorContext int and a retry flag, both
	 * passed through unchanged.
	 */
	public UserErrorAnswer createUserErrorAnswer(final StatusCodeType statusCode, final int errorContext, final boolean retry) {
		return new UserErrorAnswer(statusCode, errorContext, retry);
	}

	/**
	 * Takes no arguments, so the answer's type alone is the signal.
	 */
	public FavoriteUnknownErrorAnswer createFavoriteUnknownErrorAnswer() {
		return new FavoriteUnknownErrorAnswer();
	}

	/**
	 * Holds no data, like the other argument-free answers here.
	 */
	public LocalFavoritesAnswer createLocalFavoritesAnswer() {
		return new LocalFavoritesAnswer();
	}

	/**
	 * Holds no data either.
	 */
	public DeleteFavoriteFinishedAnswer createDeleteFavoriteFinishedAnswer() {
		return new DeleteFavoriteFinishedAnswer();
	}

	/**
	 * Takes the sections that PlanTranslator.toPlanSections returns.
	 */
	public PlansAnswer createPlansAnswer(final List<PlanSection> planSections) {
		return new PlansAnswer(planSections);
	}

	/**
	 * The error counterpart of createPlansAnswer, holding the status code only.
	 */
	public PlansErrorAnswer createPlansErrorAnswer(final StatusCodeType statusCode) {
		return new PlansErrorAnswer(statusCode);
	}

	/**
	 * Subway and train stations use separate answer types, although both hold trip points.
	 */
	public SubwayStationsAnswer createSubwayStationsAnswer(final List<TripPoint> tripPoints) {
		return new SubwayStationsAnswer(tripPoints);
	}

	/**
	 * Status code only, no trip points.
	 */
	public SubwayStationsErrorAnswer createSubwayStationsErrorAnswer(final StatusCodeType statusCode) {
		return new SubwayStationsErrorAnswer(statusCode);
	}

	/**
	 * The train counterpart of createSubwayStationsAnswer.
	 */
	public TrainStationsAnswer createTrainStationsAnswer(final List<TripPoint> tripPoints) {
		return new TrainStationsAnswer(tripPoints);
	}

	/**
	 * Status code only, like the subway error.
	 */
	public TrainStationsErrorAnswer createTrainStationsErrorAnswer(final StatusCodeType statusCode) {
		return new TrainStationsErrorAnswer(statusCode);
	}

	/**
	 * Holds only the disruptions, with no stop attached.
	 */
	public StopDisruptionsAnswer createStopDisruptionsAnswer(final List<Disruption> disruptions) {
		return new StopDisruptionsAnswer(disruptions);
	}

	/**
	 * The error counterpart of createStopDisruptionsAnswer.
	 */
	public StopDisruptionsErrorAnswer createStopDisruptionsErrorAnswer(final StatusCodeType statusCode) {
		return new StopDisruptionsErrorAnswer(statusCode);
	}

	/**
	 * Bundles the disruptions with the line and its accessibility types, a list of the same type
	 * that DisruptionTranslator.toAccessibilityTypes returns.
	 */
	public LineDisruptionsAnswer createLineDisruptionsAnswer(final List<Disruption> disruptions, final Line line, final List<AccessibilityType> accessibilityTypes) {
		return new LineDisruptionsAnswer(disruptions, line, accessibilityTypes);
	}

	/**
	 * Status code only, with no line attached.
	 */
	public LineDisruptionsErrorAnswer createLineDisruptionsErrorAnswer(final StatusCodeType statusCode) {
		return new LineDisruptionsErrorAnswer(statusCode);
	}

	/**
	 * The hours are Trip objects, like those from JourneyTranslator.toJourneys, each dated at its
	 * first passing time; the stopId names the stop they concern.
	 */
	public NextLineHoursAnswer createNextLineHoursAnswer(final int stopId, final Line line, final List<Trip> hours) {
		return new NextLineHoursAnswer(stopId, line, hours);
	}

	/**
	 * Carries the same stopId as the success answer, so a subscriber can tell which stop's request
	 * failed.
	 */
	public NextLineHoursErrorAnswer createNextLineHoursErrorAnswer(final int stopId, final StatusCodeType statusCode) {
		return new NextLineHoursErrorAnswer(stopId, statusCode);
	}
}
