/*
 * Picks a position, queries the line hours at that position for one stop and one index, and posts
 * either the hours or an error answer tagged with the stop id. The common location is used when
 * the position manager judges it accurate against the accuracy setting from preferences. Otherwise
 * the stored user location's coordinates are sent instead. A successful reply with no hours
 * becomes a NO_SOLUTION error, so listeners never receive an empty hours answer.
 */
package fr.ixsator.product.domain.usecase;

import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.EventBus;
import fr.ixsator.product.domain.infrastructure.location.PositionManager;
import fr.ixsator.product.domain.infrastructure.preferences.CommonLocationPreference;
import fr.ixsator.product.domain.infrastructure.provider.LineProvider;
import fr.ixsator.product.domain.model.UserLocation;
import fr.ixsator.product.domain.repository.response.GetLineHoursReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

/**
 * Get next hours for a specified line and a specified stop
 */
public class GetNextLineHoursByIndexUseCase implements ConcurrentUseCase {
    private final EventBus eventBus;
    private final AnswerFactory answerFactory;
    private final LineProvider lineProvider;
    private final CommonLocationPreference commonLocationPreference;
    private final PositionManager positionManager;
    private final int lineId;
    private final int stopId;
    /**
     * Boxed, so it may be null; it reaches the provider unchanged.
     */
    private final Integer index;

    /**
     * Constructor.
     *
     * @param eventBus                eventBus
     * @param answerFactory           answerFactory
     * @param lineProvider            lineProvider
     * @param commonLocationPreference commonLocationPreference
     * @param positionManager         positionManager
     * @param lineId                  lineId
     * @param stopId                  stopId
     * @param index                   index
     */
    public GetNextLineHoursByIndexUseCase(final EventBus eventBus,
                                   final AnswerFactory answerFactory,
                                   final LineProvider lineProvider,
                                   final CommonLocationPreference commonLocationPreference,
                                   final PositionManager positionManager,
                                   final int lineId,
                                   final int stopId,
                                   final Integer index) {
        this.eventBus = eventBus;
        this.answerFactory = answerFactory;
        this.lineProvider = lineProvider;
        this.commonLocationPreference = commonLocationPreference;
        this.positionManager = positionManager;
        this.lineId = lineId;
        this.stopId = stopId;
        this.index = index;
    }

    @Override
    public void execute() {

        final UserLocation commonUserLocation = commonLocationPreference.getCommonLocation();

        // The accuracy threshold is read from preferences on every execute, so a changed setting
        // applies from the next call.
        int accuracy = commonLocationPreference.getAccuracy();
        final boolean accurate = this.positionManager.isAccurate(commonUserLocation, accuracy);


        // Read on every call but used only as the fallback when the common location is not
        // accurate.
        UserLocation userLocation = commonLocationPreference.getUserLocation();

        GetLineHoursReply reply;



        // Both branches call the same provider method and differ only in which coordinates they
        // pass.
        if (!accurate) { // no position available
            reply = lineProvider.getLineHoursAtPositionByIndex(lineId, stopId, userLocation.getLatitude(), userLocation.getLongitude(), index);

        }
        else {
            reply = lineProvider.getLineHoursAtPositionByIndex(lineId, stopId, commonUserLocation.getLatitude(), commonUserLocation.getLongitude(), index);
        }


        Object answer;
        if (reply.getStatusCode().isSuccess()) {
            // A success status with zero hours is reported as an error: for example, stop 42 with
            // an empty hours list posts a NO_SOLUTION error for stop 42.
            if (reply.getHours().isEmpty()) {
                // error = no result
                answer = answerFactory.createNextLineHoursErrorAnswer(stopId, StatusCodeType.NO_SOLUTION);
            } else {
                // answer
                answer = answerFactory.createNextLineHoursAnswer(stopId, reply.getLine(), reply.getHours());
            }
        }
        else {
            // error
            answer = answerFactory.createNextLineHoursErrorAnswer(stopId, reply.getStatusCode());
        }

        // One answer is posted per execute, whichever branch was taken.
        eventBus.post(answer);
    }
}
