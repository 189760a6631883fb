/*
 * Pairs a status with a line and its disruptions. The status-only constructor leaves an empty
 * disruption list but a null line, so callers must check the status or the line before using
 * getLine. The full constructor stores all three arguments as given.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.model.Disruption;
import fr.ixsator.product.domain.model.Line;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.ArrayList;
import java.util.List;

public class LineDisruptionsReply {
	private final StatusCodeType statusCode;
	private final List<Disruption> disruptions;
	private final Line line;

	/**
	 * Status-only form: the content is left empty.
	 */
	public LineDisruptionsReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		disruptions = new ArrayList<>();
		line = null;
	}

	public LineDisruptionsReply(final List<Disruption> disruptions, final Line line, final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		this.disruptions = disruptions;
		this.line = line;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public List<Disruption> getDisruptions() {
		return disruptions;
	}

	public Line getLine() {
		return line;
	}
}
