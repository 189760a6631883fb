/*
 * Three favourite kinds, STOP, LINE and TRIP; one is passed to the delete-favourite use case.
 */
package fr.ixsator.product.domain.type;

public enum FavoriteType {
	STOP,
	LINE,
	TRIP
}
