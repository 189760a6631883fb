/*
 * Result of a line-details request: a status code, the lines and whether an exceptional timetable
 * applies.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.model.Line;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.ArrayList;
import java.util.List;

public class GetLinesDetailsReply {
	private final StatusCodeType statusCode;
	private final List<Line> lines;
	private final boolean hasExceptionalTimetable;

	/**
	 * Status-only form: the content is left empty.
	 */
	public GetLinesDetailsReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		// Empty list rather than null, so callers can iterate lines on failure without a null
		// check.
		lines = new ArrayList<>();
		// A status-only reply never reports an exceptional timetable.
		hasExceptionalTimetable = false;
	}

	/**
	 * The status code comes last among the arguments. Here the flag and the list are taken as
	 * given.
	 */
	public GetLinesDetailsReply(final List<Line> lines, final boolean hasExceptionalTimetable, final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		this.lines = lines;
		this.hasExceptionalTimetable = hasExceptionalTimetable;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public List<Line> getLines() {
		return lines;
	}

	public boolean hasExceptionalTimetable() {
		return hasExceptionalTimetable;
	}
}
