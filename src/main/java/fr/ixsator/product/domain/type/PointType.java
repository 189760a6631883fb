/*
 * A single value, STOP_PLACE, so a switch over this type has only that case to cover.
 */
package fr.ixsator.product.domain.type;

public enum PointType {
	STOP_PLACE
}
