package fr.ixsator.product.domain.type;

/**
 * Favourites that have a role of their own.
 */
public enum SpecificFavoriteType {
	HOME,
	WORK
}
