/*
 * Result of a line-shapes request: a status code and the shapes as a list of strings.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.ArrayList;
import java.util.List;

public class GetLinesShapesReply {
	private final StatusCodeType statusCode;
	private final List<String> shapes;

	/**
	 * Status-only form: the content is empty.
	 */
	public GetLinesShapesReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		// Uses an empty list rather than null, so callers can iterate even on failure.
		shapes = new ArrayList<>();
	}

	/**
	 * The list is stored without copying; null passes through.
	 */
	public GetLinesShapesReply(final List<String> shapes, final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		this.shapes = shapes;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public List<String> getShapes() {
		return shapes;
	}
}
