/*
 * Carries just a status code, set by the constructor and never changed afterwards.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

public class WatchdogReply {
	private final StatusCodeType statusCode;

	public WatchdogReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}
}
