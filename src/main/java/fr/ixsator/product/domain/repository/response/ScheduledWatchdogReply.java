/*
 * Holds only a status code, set once at construction, with no other content to read.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

public class ScheduledWatchdogReply {
	private final StatusCodeType statusCode;

	public ScheduledWatchdogReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}
}
