/*
 * Result of a line search: a status code and the matching Line list.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.model.Line;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.ArrayList;
import java.util.List;

public class GetLinesSearchReply {
	private final StatusCodeType statusCode;
	private final List<Line> lines;

	/**
	 * Status-only form: the content is empty.
	 */
	public GetLinesSearchReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		// Uses an empty list rather than null, so a failed search reads as zero matches.
		lines = new ArrayList<>();
	}

	/**
	 * The list is stored as given, so a null passed here comes back from getLines.
	 */
	public GetLinesSearchReply(final List<Line> lines, final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		this.lines = lines;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public List<Line> getLines() {
		return lines;
	}
}
