/*
 * Reports a user-related failure. It holds a status code, an integer context and a retry flag, all
 * chosen by the sender. The class only stores these values and reads them back.
 */
package fr.ixsator.product.domain.eventbus.answer;

import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

public class UserErrorAnswer {
	private final StatusCodeType statusCode;
	private final int errorContext;
	private final boolean retry;

	public UserErrorAnswer(final StatusCodeType statusCode, final int errorContext, final boolean retry) {
		this.statusCode = statusCode;
		this.errorContext = errorContext;
		this.retry = retry;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public int getErrorContext() {
		return errorContext;
	}

	public boolean isRetry() {
		return retry;
	}
}
