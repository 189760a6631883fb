package fr.ixsator.product.domain.repository;

import fr.ixsator.product.domain.type.FavoriteType;

/**
 * Copy of the logged user's favourites on the server, with their server ids.
 */
public interface FavoritesServerRepository {
	/**
	 * @return the favourite's id on the server, -1 when it isn't there
	 */
	int getFavoriteId(String favoriteKey, FavoriteType favoriteType, String favoriteLabel);

	void removeFavorite(String favoriteKey, FavoriteType favoriteType, String favoriteLabel);
}
