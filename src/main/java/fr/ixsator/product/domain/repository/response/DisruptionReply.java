/*
 * Result of a disruption request: a status code and a list of Disruption objects.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.model.Disruption;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.ArrayList;
import java.util.List;

public class DisruptionReply {
	private final StatusCodeType statusCode;
	private final List<Disruption> disruptions;

	/**
	 * Status-only form: the content is empty.
	 */
	public DisruptionReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		// Uses a fresh empty list, not null, so callers can iterate even when the request failed.
		disruptions = new ArrayList<>();
	}

	/**
	 * The list is stored as given; a null passed here is returned by getDisruptions.
	 */
	public DisruptionReply(final List<Disruption> disruptions, final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		this.disruptions = disruptions;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public List<Disruption> getDisruptions() {
		return disruptions;
	}
}
