/*
 * Sends watchdog deletions to the server through HttpRequestMaker and turns each answer into a
 * domain reply holding only a status. Each method starts from NETWORK_ISSUE, which stays only when
 * the request throws IOException; the exception is logged under TAG. A missing body becomes
 * UNKNOWN_ERROR, and any other body passes the server's status code through
 * StatusCodeType.fromCode.
 */
package fr.ixsator.product.data.http;

import fr.ixsator.product.data.http.response.DeleteScheduledWatchdogResponse;
import fr.ixsator.product.data.http.response.DeleteWatchdogResponse;
import fr.ixsator.product.data.http.response.HttpCallback;
import fr.ixsator.product.data.translator.WatchdogTranslator;
import fr.ixsator.product.domain.infrastructure.date.DateTimeManager;
import fr.ixsator.product.domain.infrastructure.provider.WatchdogProvider;
import fr.ixsator.product.domain.repository.response.ScheduledWatchdogReply;
import fr.ixsator.product.domain.repository.response.WatchdogReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.io.IOException;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebWatchdogProvider implements WatchdogProvider {

    private final HttpRequestMaker requestMaker;
    private final WatchdogTranslator watchdogTranslator;
    private final DateTimeManager dateTimeManager;
    private static final String TAG = WebWatchdogProvider.class.getSimpleName();

    public WebWatchdogProvider(HttpRequestMaker requestMaker, WatchdogTranslator watchdogTranslator, DateTimeManager dateTimeManager) {
        this.requestMaker = requestMaker;
        this.watchdogTranslator = watchdogTranslator;
        this.dateTimeManager = dateTimeManager;
    }

    /**
     * Deletes the watchdog with this id. The returned status is the server's own code, so callers
     * must check it for success.
     */
    @Override
    public WatchdogReply deleteWatchdog(UUID id) {
        WatchdogReply reply = new WatchdogReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<DeleteWatchdogResponse> response =
                    requestMaker.deleteWatchdog(id);

            DeleteWatchdogResponse payload = response.getBody();
            if (payload != null) {
                StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);

                reply = new WatchdogReply(statusCodeType);
            } else {
                reply = new WatchdogReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    /**
     * Same flow as deleteWatchdog, but calls the scheduled-watchdog endpoint and returns a
     * ScheduledWatchdogReply.
     */
    @Override
    public ScheduledWatchdogReply deleteScheduledWatchdog(UUID id) {
        ScheduledWatchdogReply reply = new ScheduledWatchdogReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<DeleteScheduledWatchdogResponse> response =
                    requestMaker.deleteScheduledWatchdog(id);

            DeleteScheduledWatchdogResponse payload = response.getBody();
            // The reply carries only the mapped status, because no other field of the payload is
            // read.
            if (payload != null) {
                StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);

                reply = new ScheduledWatchdogReply(statusCodeType);
            } else {
                reply = new ScheduledWatchdogReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }
}
