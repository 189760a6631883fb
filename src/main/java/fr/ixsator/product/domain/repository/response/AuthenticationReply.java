/*
 * Result of an authentication call: a status code and, when the call produced them, access and
 * refresh tokens, an expiry date and the User. It has two constructors: a status-only form and a
 * full form.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.model.User;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.Date;

public class AuthenticationReply {
	private final StatusCodeType statusCode;
	private final String accessToken;
	private final String refreshToken;
	private final Date expirationDate;
	private final User user;

	/**
	 * Status-only form: the content is left empty.
	 */
	public AuthenticationReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		// The status-only form leaves all four content fields null, so callers must check the
		// status before reading tokens, expiry or user.
		accessToken = null;
		refreshToken = null;
		expirationDate = null;
		user = null;
	}

	/**
	 * The status code comes last among the arguments here, although it is the first field.
	 */
	public AuthenticationReply(final String accessToken, final String refreshToken, final Date expirationDate, final User user, final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		this.expirationDate = expirationDate;
		this.user = user;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public User getUser() {
		return user;
	}
}
