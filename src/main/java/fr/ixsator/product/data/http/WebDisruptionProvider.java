/*
 * Turns the server's disruption and line answers into domain replies for three queries. Each
 * method calls HttpRequestMaker, reads the body, maps its status code through StatusCodeType and,
 * on success, hands the content to DisruptionTranslator, and for a line's disruptions to
 * LineTranslator as well. The language given at construction goes with the stop and line
 * disruption requests but not with the line attributes one. The three methods follow the same
 * steps, so a change to the error handling belongs in all of them.
 */
package fr.ixsator.product.data.http;

import fr.ixsator.product.data.http.response.DisruptionResponse;
import fr.ixsator.product.data.http.response.HttpCallback;
import fr.ixsator.product.data.http.response.LineAttributesResponse;
import fr.ixsator.product.data.http.response.LineDisruptionsResponse;
import fr.ixsator.product.data.translator.DisruptionTranslator;
import fr.ixsator.product.data.translator.LineTranslator;
import fr.ixsator.product.domain.infrastructure.provider.DisruptionProvider;
import fr.ixsator.product.domain.repository.response.DisruptionReply;
import fr.ixsator.product.domain.repository.response.LineAttributesReply;
import fr.ixsator.product.domain.repository.response.LineDisruptionsReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fetches the disruptions at a stop or on a line, in the configured language, and a line's
 * accessibility. A thrown IOException leaves NETWORK_ISSUE, a missing body gives UNKNOWN_ERROR,
 * and the content is translated only for a successful status.
 */
public class WebDisruptionProvider implements DisruptionProvider {

    private final HttpRequestMaker requestMaker;
    private final DisruptionTranslator disruptionTranslator;
    private final LineTranslator lineTranslator;
    private final String language;
    private static final String TAG = WebDisruptionProvider.class.getSimpleName();

    public WebDisruptionProvider(HttpRequestMaker requestMaker, DisruptionTranslator disruptionTranslator,
                                 LineTranslator lineTranslator, String language) {
        this.requestMaker = requestMaker;
        this.disruptionTranslator = disruptionTranslator;
        this.lineTranslator = lineTranslator;
        this.language = language;
    }

    @Override
    public DisruptionReply getStopDisruptions(int stopId, String date) {
        // Kept only if the request throws IOException; every response that arrives replaces it.
        DisruptionReply reply = new DisruptionReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<DisruptionResponse> response = requestMaker.fetchDisruptions(language, stopId, date);

            // Success is decided by the status code in the body, not by the HTTP outcome of the
            // call.
            DisruptionResponse payload = response.getBody();
            if (payload != null) {
                StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);

                if (statusCodeType.isSuccess()) {
                    // The translator only runs for a success, so a failure reply carries the
                    // status alone and no disruptions.
                    reply = new DisruptionReply(disruptionTranslator.toDisruptions(payload.disruptions), statusCodeType);
                } else {
                    reply = new DisruptionReply(statusCodeType);
                }
            } else {
                reply = new DisruptionReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            // The exception is only logged; the caller learns of it through NETWORK_ISSUE.
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    @Override
    public LineAttributesReply getLineAttributes(String lineId, String date) {
        // Same flow as getStopDisruptions, except that no language is sent and
        // DisruptionTranslator turns the accessibilities into accessibility types.
        LineAttributesReply reply = new LineAttributesReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<LineAttributesResponse> response = requestMaker.fetchLineAttributes(lineId, date);

            LineAttributesResponse payload = response.getBody();
            if (payload != null) {
                StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);

                if (statusCodeType.isSuccess()) {
                    reply = new LineAttributesReply(disruptionTranslator.toAccessibilityTypes(payload.accessibilities), statusCodeType);
                } else {
                    reply = new LineAttributesReply(statusCodeType);
                }
            } else {
                reply = new LineAttributesReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    @Override
    public LineDisruptionsReply getLineDisruptions(String lineId, String date) {
        LineDisruptionsReply reply = new LineDisruptionsReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<LineDisruptionsResponse> response = requestMaker.fetchLineDisruptions(language, lineId, date);

            LineDisruptionsResponse payload = response.getBody();
            if (payload != null) {
                StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);

                if (statusCodeType.isSuccess()) {
                    // Both the disruptions and the line are translated; an exception from either
                    // translator leaves the method instead of becoming an error reply, as only
                    // IOException is caught.
                    reply = new LineDisruptionsReply(disruptionTranslator.toDisruptions(payload.disruptions),
                            lineTranslator.toLine(payload.line), statusCodeType);
                } else {
                    // A code that fromCode does not count as a success gives a reply with that
                    // status and neither disruptions nor line.
                    reply = new LineDisruptionsReply(statusCodeType);
                }
            } else {
                reply = new LineDisruptionsReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }
}
