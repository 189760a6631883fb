/*
 * Declares server-side favourite calls, keyed by the user's identifier string.
 */
package fr.ixsator.product.domain.infrastructure.provider;

import fr.ixsator.product.domain.repository.response.FavoriteReply;
import fr.ixsator.product.domain.repository.response.SpecificFavoriteReply;
import fr.ixsator.product.domain.type.FavoriteType;

public interface FavoriteProvider {
	/**
	 * favoriteId is the server id that FavoritesServerRepository.getFavoriteId returns; that
	 * method returns -1 when the favourite is absent.
	 */
	FavoriteReply deleteFavorite(String userIdentifier, FavoriteType favoriteType, int favoriteId);

	SpecificFavoriteReply getFavorites(String userIdentifier);
}
