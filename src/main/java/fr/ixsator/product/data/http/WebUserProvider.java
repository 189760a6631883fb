/*
 * Turns the request maker's push subscription calls into domain replies. Each of the four methods
 * presets a network-failure reply, makes one blocking request, and replaces the reply using the
 * parsed body or its absence. The simple forms read the status from the server's own statusCode
 * field, which execute also parses out of error bodies. The extended forms go through
 * updatePushSettings and updatePushToken. No state is kept apart from the request maker given at
 * construction.
 */
package fr.ixsator.product.data.http;

import fr.ixsator.product.data.http.response.HttpCallback;
import fr.ixsator.product.data.http.response.SubscribeToPushResponse;
import fr.ixsator.product.domain.infrastructure.provider.UserProvider;
import fr.ixsator.product.domain.repository.response.SubscribeToPushReply;
import fr.ixsator.product.domain.repository.response.UnsubscribeToPushReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Subscribes and unsubscribes the device's push token on the server. A thrown IOException leaves
 * NETWORK_ISSUE, and a missing body gives UNKNOWN_ERROR. The extended forms' answers have no typed
 * body, so their status is the HTTP status. Unsubscribing in the extended form deactivates the
 * token without a new one.
 */
public class WebUserProvider implements UserProvider {

    private final HttpRequestMaker requestMaker;
    private static final String TAG = WebUserProvider.class.getSimpleName();

    public WebUserProvider(HttpRequestMaker requestMaker) {
        this.requestMaker = requestMaker;
    }

    @Override
    public SubscribeToPushReply subscribeToPush(int applicationId, String token, String userCode) {
        // This must be set before the try: the catch only logs, so this preset value is what an
        // unanswered request returns. Only IOException is caught; any other exception from the
        // request reaches the caller.
        SubscribeToPushReply reply = new SubscribeToPushReply(StatusCodeType.NETWORK_ISSUE);

        try {
            // The argument order differs from this method's: userCode goes second, where the
            // request maker takes pushDeviceId, and token goes third, as messagingId.
            HttpCallback<SubscribeToPushResponse> response =
                    requestMaker.subscribeToPush(applicationId, userCode, token);

            SubscribeToPushResponse payload = response.getBody();
            if (payload != null) {
                // On an error response the payload comes from the error body, so the server's
                // statusCode still reaches the reply; the subscribed flag is passed on only by
                // this method.
                reply = new SubscribeToPushReply(StatusCodeType.fromCode(payload.statusCode), payload.subscribed);
            } else {
                reply = new SubscribeToPushReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    @Override
    public SubscribeToPushReply subscribeToPush(int applicationId, String token, String userCode, String pushAppId, String pushDeviceId) {
        SubscribeToPushReply reply = new SubscribeToPushReply(StatusCodeType.NETWORK_ISSUE);

        try {
            // The token is sent as messagingId and userCode as pushUserId.
            HttpCallback<Object> response =
                    requestMaker.updatePushSettings(applicationId, pushDeviceId, token, pushAppId, userCode);

            if (response.getBody() != null) {
                // The untyped body is only checked for presence; the HTTP status, for example 200
                // or 400, is what fromCode receives.
                reply = new SubscribeToPushReply(StatusCodeType.fromCode(response.getCode()));
            } else {
                reply = new SubscribeToPushReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    @Override
    public UnsubscribeToPushReply unsubscribeFromPush(int applicationId, String token, String userCode) {
        UnsubscribeToPushReply reply = new UnsubscribeToPushReply(StatusCodeType.NETWORK_ISSUE);

        try {
            // This goes through renewPushSubscription with the same argument order as
            // subscribeToPush, and only the status is taken from the answer.
            HttpCallback<SubscribeToPushResponse> response =
                    requestMaker.renewPushSubscription(applicationId, userCode, token);

            SubscribeToPushResponse payload = response.getBody();
            if (payload != null) {
                reply = new UnsubscribeToPushReply(StatusCodeType.fromCode(payload.statusCode));
            } else {
                reply = new UnsubscribeToPushReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    @Override
    public UnsubscribeToPushReply unsubscribeFromPush(String token, String pushAppId, String pushDeviceId) {
        UnsubscribeToPushReply reply = new UnsubscribeToPushReply(StatusCodeType.NETWORK_ISSUE);

        try {
            // Null fills the new messagingId slot and the token fills the messagingIdToDeactivate
            // slot.
            HttpCallback<Object> response =
                    requestMaker.updatePushToken(pushDeviceId, null, token);

            if (response.getBody() != null) {
                reply = new UnsubscribeToPushReply(StatusCodeType.fromCode(response.getCode()));
            } else {
                reply = new UnsubscribeToPushReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }
}
