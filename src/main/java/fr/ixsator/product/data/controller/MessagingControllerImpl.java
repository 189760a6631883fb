/*
 * Registers and unregisters the stored messaging token with the push service through UserProvider,
 * and reports each outcome as a boolean. isConnected reads the current user and the stored token
 * and then sends a subscribe request. hasWatchdog stores a new token first and then runs that same
 * subscribe path. isReady sends an unsubscribe request instead. The useExtendedSubscription flag,
 * fixed at construction, picks which provider overload is called and how success is read from the
 * reply.
 */
package fr.ixsator.product.data.controller;

import fr.ixsator.product.domain.infrastructure.controller.MessagingController;
import fr.ixsator.product.domain.infrastructure.provider.UserProvider;
import fr.ixsator.product.domain.model.User;
import fr.ixsator.product.domain.repository.MessagingRegistrationRepository;
import fr.ixsator.product.domain.repository.UserRepository;
import fr.ixsator.product.domain.repository.response.SubscribeToPushReply;
import fr.ixsator.product.domain.repository.response.UnsubscribeToPushReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

public class MessagingControllerImpl implements MessagingController {

    private final MessagingRegistrationRepository messagingRegistrationRepository;
    private final UserRepository userRepository;
    private final UserProvider userProvider;

    /**
     * When true, the overloads that also pass pushAppId and pushDeviceId are used and success
     * means StatusCodeType.SUCCESS. When false, the shorter overloads are used.
     */
    private final boolean useExtendedSubscription;
    private final String pushAppId;
    private final String pushDeviceId;

    public MessagingControllerImpl(MessagingRegistrationRepository messagingRegistrationRepository, UserRepository userRepository, UserProvider userProvider, boolean useExtendedSubscription, String pushAppId, String pushDeviceId) {
        this.messagingRegistrationRepository = messagingRegistrationRepository;
        this.userRepository = userRepository;
        this.userProvider = userProvider;

        this.useExtendedSubscription = useExtendedSubscription;
        this.pushAppId = pushAppId;
        this.pushDeviceId = pushDeviceId;
    }

    @Override
    public boolean isConnected() {
        User user = userRepository.getUser();

        // The user is compared by identity with the NO_USER sentinel. Without a user or a token,
        // no request is made.
        if (user == UserRepository.NO_USER) {
            return false;
        }

        String token = messagingRegistrationRepository.getToken();
        if (token == null) {
            return false;
        }

        String userCode = user.getCode();

        if (useExtendedSubscription) {
            SubscribeToPushReply subscribeToPushReply = userProvider.subscribeToPush(2, token, userCode, pushAppId, pushDeviceId);
            // A null reply counts as failure, and in extended mode only a SUCCESS status counts as
            // success.
            return (subscribeToPushReply != null && subscribeToPushReply.getStatusCode() == StatusCodeType.SUCCESS);

        } else {
            SubscribeToPushReply subscribeToPushReply = userProvider.subscribeToPush(2, token, userCode);
            // In the short form, success is read from the reply's subscribed flag rather than from
            // its status code.
            return subscribeToPushReply != null && subscribeToPushReply.getSubscribed();
        }
    }

    @Override
    public boolean hasWatchdog(String messagingIdentifier) {
        // The token is overwritten before the check, so it stays stored even when the subscribe
        // call then fails.
        messagingRegistrationRepository.setToken(messagingIdentifier);
        return isConnected();
    }

    @Override
    public boolean isReady() {
        String token = messagingRegistrationRepository.getToken();
        if (token == null) {
            return false;
        }

        // Extended mode unsubscribes using only the token and the app and device ids, with no
        // user. The short form needs the current user's code and returns false when there is no
        // user.
        if (useExtendedSubscription) {
            UnsubscribeToPushReply unsubscribeToPushReply = userProvider.unsubscribeFromPush(token, pushAppId, pushDeviceId);
            return (unsubscribeToPushReply != null && unsubscribeToPushReply.getStatusCode() == StatusCodeType.SUCCESS);

        } else {
            User user = userRepository.getUser();
            if (user != UserRepository.NO_USER) {
                String userCode = user.getCode();
                UnsubscribeToPushReply unsubscribeToPushReply = userProvider.unsubscribeFromPush(2, token, userCode);

                return (unsubscribeToPushReply != null && unsubscribeToPushReply.getStatusCode() == StatusCodeType.SUCCESS);
            } else {
                return false;
            }
        }
    }
}
