package fr.ixsator.product.domain.type;

/**
 * Map zoom levels, each showing its own structuring lines.
 */
public enum ZoomLevelStructuringLineType {
	LOW,
	MEDIUM,
	HIGH
}
