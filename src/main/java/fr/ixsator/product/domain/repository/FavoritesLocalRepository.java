package fr.ixsator.product.domain.repository;

import fr.ixsator.product.domain.type.FavoriteType;

/**
 * Favourites kept on this device for a user who is not logged in.
 */
public interface FavoritesLocalRepository {
	void removeFavorite(String favoriteKey, FavoriteType favoriteType, String favoriteLabel);
}
