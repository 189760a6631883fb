/*
 * Carries one StatusCodeType describing how a watchdog deletion ended; the value is set once and
 * never changes.
 */
package fr.ixsator.product.domain.eventbus.answer;

import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

public class DeleteWatchdogErrorAnswer {
	private final StatusCodeType statusCode;

	public DeleteWatchdogErrorAnswer(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}
}
