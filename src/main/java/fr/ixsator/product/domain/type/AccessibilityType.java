package fr.ixsator.product.domain.type;

/**
 * Accessibility a line offers.
 */
public enum AccessibilityType {
	WHEELCHAIR,
	VISUAL,
	HEARING
}
