/*
 * Loads every subway station or every train station from the server's trip point search. Both
 * public methods delegate to one private method with a TripPointType, which becomes the type
 * argument of the request and is also handed to TripPointTranslator with the server's points.
 */
package fr.ixsator.product.data.http;

import fr.ixsator.product.data.http.response.GetTripPointsResponse;
import fr.ixsator.product.data.http.response.HttpCallback;
import fr.ixsator.product.data.translator.TripPointTranslator;
import fr.ixsator.product.domain.infrastructure.provider.TripPointsProvider;
import fr.ixsator.product.domain.repository.response.GetTripPointsReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;
import fr.ixsator.product.domain.type.TripPointType;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fetches the subway and train stations, asking the server for the trip points of their type. A
 * thrown IOException leaves NETWORK_ISSUE, a missing body gives UNKNOWN_ERROR, and the stations
 * are translated only for a successful status.
 */
public class WebTripPointsProvider implements TripPointsProvider {

    private final HttpRequestMaker requestMaker;
    private final TripPointTranslator tripPointTranslator;
    private static final String TAG = WebTripPointsProvider.class.getSimpleName();

    public WebTripPointsProvider(HttpRequestMaker requestMaker, TripPointTranslator tripPointTranslator) {
        this.requestMaker = requestMaker;
        this.tripPointTranslator = tripPointTranslator;
    }

    @Override
    public GetTripPointsReply getSubwayTripPoints() {
        return getTripPoints(TripPointType.SUBWAY_STATION);
    }

    @Override
    public GetTripPointsReply getTrainTripPoints() {
        return getTripPoints(TripPointType.TRAIN_STATION);
    }

    /**
     * No keywords: every trip point of the type.
     */
    private GetTripPointsReply getTripPoints(TripPointType type) {
        // Stays NETWORK_ISSUE only if the request throws IOException.
        GetTripPointsReply reply = new GetTripPointsReply(StatusCodeType.NETWORK_ISSUE);

        try {
            // The type argument is the enum constant's name, so TRAIN_STATION is sent as the text
            // TRAIN_STATION, and renaming a TripPointType constant changes what the server
            // receives.
            HttpCallback<GetTripPointsResponse> response = requestMaker.fetchTripPointsByName(null, type.name());

            GetTripPointsResponse payload = response.getBody();
            if (payload != null) {
                StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);

                if (statusCodeType.isSuccess()) {
                    // The same type is passed to the translator along with the server's points;
                    // the reply keeps the code that fromCode returned.
                    reply = new GetTripPointsReply(tripPointTranslator.toTripPoints(payload.tripPoints, type), statusCodeType);
                } else {
                    // A non-success code gives a reply with that status and no trip points.
                    reply = new GetTripPointsReply(statusCodeType);
                }
            } else {
                reply = new GetTripPointsReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            // Only logged; only IOException is caught, so a translator exception leaves the
            // method.
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }
}
