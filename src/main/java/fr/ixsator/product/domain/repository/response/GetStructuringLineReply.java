/*
 * Pairs a status with structuring lines grouped by zoom level. The status-only constructor sets an
 * empty HashMap, so getLines returns no null from it. The other constructor stores the caller's
 * map itself, not a copy, and getLines returns that same map.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.model.Line;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;
import fr.ixsator.product.domain.type.ZoomLevelStructuringLineType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetStructuringLineReply {
	private final StatusCodeType statusCode;
	private final Map<ZoomLevelStructuringLineType, List<Line>> lines;

	/**
	 * Status-only form: the content is empty.
	 */
	public GetStructuringLineReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		lines = new HashMap<>();
	}

	/**
	 * A null map is stored as is. A zoom level absent from the map makes get return null rather
	 * than an empty list.
	 */
	public GetStructuringLineReply(final Map<ZoomLevelStructuringLineType, List<Line>> lines, final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		this.lines = lines;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public Map<ZoomLevelStructuringLineType, List<Line>> getLines() {
		return lines;
	}
}
