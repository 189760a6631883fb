package fr.ixsator.product.domain.infrastructure.provider;

import fr.ixsator.product.domain.repository.response.SubscribeToPushReply;
import fr.ixsator.product.domain.repository.response.UnsubscribeToPushReply;

/**
 * Push subscriptions of the user's device. The extended forms name the push application and device.
 */
public interface UserProvider {
	SubscribeToPushReply subscribeToPush(int applicationId, String token, String userCode);

	SubscribeToPushReply subscribeToPush(int applicationId, String token, String userCode, String pushAppId, String pushDeviceId);

	UnsubscribeToPushReply unsubscribeFromPush(int applicationId, String token, String userCode);

	UnsubscribeToPushReply unsubscribeFromPush(String token, String pushAppId, String pushDeviceId);
}
