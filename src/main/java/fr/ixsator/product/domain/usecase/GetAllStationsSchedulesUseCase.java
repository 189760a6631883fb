/*
 * Fetches subway station trip points and then train station trip points from the provider. It
 * caches them in the trip points repository and posts one answer per request. The subway answer is
 * posted before the train request starts. When the train request succeeds, the repository is
 * overwritten with the first reply's points followed by the train points.
 */
package fr.ixsator.product.domain.usecase;

import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.EventBus;
import fr.ixsator.product.domain.infrastructure.provider.TripPointsProvider;
import fr.ixsator.product.domain.model.trippoint.TripPoint;
import fr.ixsator.product.domain.repository.TripPointsRepository;
import fr.ixsator.product.domain.repository.response.GetTripPointsReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieve all stations schedules.
 */
public class GetAllStationsSchedulesUseCase implements UseCase {
	private final EventBus eventBus;
	private final AnswerFactory answerFactory;
	private final TripPointsProvider tripPointsProvider;
	private final TripPointsRepository tripPointsRepository;

	public GetAllStationsSchedulesUseCase(final EventBus eventBus,
			final AnswerFactory answerFactory,
			final TripPointsProvider tripPointsProvider,
			final TripPointsRepository tripPointsRepository) {
		this.eventBus = eventBus;
		this.answerFactory = answerFactory;
		this.tripPointsProvider = tripPointsProvider;
		this.tripPointsRepository = tripPointsRepository;
	}

	/**
	 * Retrieve all stations schedules.
	 */
	@Override
	public void execute() {

		//get subway station schedules
		final GetTripPointsReply reply = tripPointsProvider.getSubwayTripPoints();

		final Object answer;

		StatusCodeType statusCodeType = reply.getStatusCode();
		if (statusCodeType.isSuccess()) {

			//store the schedules
			final List<TripPoint> tripPoints = reply.getTripPoints();
			// Stored before the train request, so the repository holds subway points alone until a
			// train success replaces them.
			tripPointsRepository.setTripPoints(tripPoints);

			//send answer
			answer = answerFactory.createSubwayStationsAnswer(tripPoints);

		} else {
			//send answer
			answer = answerFactory.createSubwayStationsErrorAnswer(statusCodeType);

		}

		// Posted before the second provider call, so the subway result reaches listeners without
		// waiting for the train request.
		eventBus.post(answer);

		//get train station schedules
		final GetTripPointsReply secondReply = tripPointsProvider.getTrainTripPoints();

		final Object secondAnswer;

		// The status variable is reused; from here on it holds the train reply's status.
		statusCodeType = secondReply.getStatusCode();
		if (statusCodeType.isSuccess()) {
			final List<TripPoint> trainPoints = secondReply.getTripPoints();

			//store the schedules, beside the subway ones stored above
			final List<TripPoint> stationPoints = new ArrayList<>(reply.getTripPoints());
			stationPoints.addAll(trainPoints);
			tripPointsRepository.setTripPoints(stationPoints);

			//send answer
			secondAnswer = answerFactory.createTrainStationsAnswer(trainPoints);
		} else {
			//send answer
			secondAnswer = answerFactory.createTrainStationsErrorAnswer(statusCodeType);

		}

		eventBus.post(secondAnswer);
	}
}
