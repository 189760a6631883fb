/*
 * Carries only the StatusCodeType of a favourite call.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

public class FavoriteReply {
	private final StatusCodeType statusCode;

	public FavoriteReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}
}
