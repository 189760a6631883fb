/*
 * Holds only a status code, fixed at construction, with nothing else for the caller to read.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

public class UserReply {
	private final StatusCodeType statusCode;

	public UserReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}
}
