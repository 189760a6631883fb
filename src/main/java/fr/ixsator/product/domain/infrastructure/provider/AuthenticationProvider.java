/*
 * Declares the account calls. There are two ways to obtain an AuthenticationReply, and one call
 * creates an account, answered by a UserReply.
 */
package fr.ixsator.product.domain.infrastructure.provider;

import fr.ixsator.product.domain.repository.response.AuthenticationReply;
import fr.ixsator.product.domain.repository.response.UserReply;

public interface AuthenticationProvider {
	/**
	 * Renews a session from a refresh token alone, with no credentials.
	 */
	AuthenticationReply refreshAuthentication(String refreshToken);

	AuthenticationReply authenticate(String username, String password);

	UserReply createAccount(String login, String password, boolean optin);
}
