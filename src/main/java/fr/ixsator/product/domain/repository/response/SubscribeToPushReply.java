/*
 * Immutable result of a push subscription request: a status code and a subscribed flag, both fixed
 * at construction.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

public class SubscribeToPushReply {
	private final StatusCodeType statusCode;
	private final boolean subscribed;

	/**
	 * The status-only form always leaves subscribed false.
	 */
	public SubscribeToPushReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		subscribed = false;
	}

	public SubscribeToPushReply(final StatusCodeType statusCode,
			final boolean subscribed) {
		this.statusCode = statusCode;
		this.subscribed = subscribed;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public boolean getSubscribed() {
		return subscribed;
	}
}
