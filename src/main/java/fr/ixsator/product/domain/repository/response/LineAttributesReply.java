/*
 * Pairs a status with the accessibility types of a line. The status-only constructor gives an
 * empty ArrayList, so a caller iterating it on a failure sees no types. The two-argument
 * constructor keeps the caller's list as is, null included.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.repository.response.type.StatusCodeType;
import fr.ixsator.product.domain.type.AccessibilityType;

import java.util.ArrayList;
import java.util.List;

public class LineAttributesReply {
	private final StatusCodeType statusCode;
	private final List<AccessibilityType> accessibilityTypes;

	/**
	 * Status-only form: the content is empty.
	 */
	public LineAttributesReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		accessibilityTypes = new ArrayList<>();
	}

	public LineAttributesReply(final List<AccessibilityType> accessibilityTypes, final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		this.accessibilityTypes = accessibilityTypes;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public List<AccessibilityType> getAccessibilityTypes() {
		return accessibilityTypes;
	}
}
