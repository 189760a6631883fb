/*
 * Holds only the status code of an unsubscribe request, fixed at construction, with no other
 * content.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

public class UnsubscribeToPushReply {
	private final StatusCodeType statusCode;

	public UnsubscribeToPushReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}
}
