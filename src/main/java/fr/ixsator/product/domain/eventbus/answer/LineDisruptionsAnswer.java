/*
 * Bundles the disruptions of one line with that Line and its accessibility types, so a receiver
 * gets everything for that line in one object.
 */
package fr.ixsator.product.domain.eventbus.answer;

import fr.ixsator.product.domain.model.Disruption;
import fr.ixsator.product.domain.model.Line;
import fr.ixsator.product.domain.type.AccessibilityType;

import java.util.List;

public class LineDisruptionsAnswer {
	private final List<Disruption> disruptions;
	private final Line line;
	/**
	 * Stored as given. A null or empty list passes through unchanged, so receivers should expect
	 * either.
	 */
	private final List<AccessibilityType> accessibilityTypes;

	public LineDisruptionsAnswer(final List<Disruption> disruptions, final Line line, final List<AccessibilityType> accessibilityTypes) {
		this.disruptions = disruptions;
		this.line = line;
		this.accessibilityTypes = accessibilityTypes;
	}

	public List<Disruption> getDisruptions() {
		return disruptions;
	}

	public Line getLine() {
		return line;
	}

	public List<AccessibilityType> getAccessibilityTypes() {
		return accessibilityTypes;
	}
}
