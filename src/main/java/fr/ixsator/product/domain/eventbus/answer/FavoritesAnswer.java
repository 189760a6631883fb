/*
 * Wraps a list of Favorite objects. The list is stored as given and is not copied.
 */
package fr.ixsator.product.domain.eventbus.answer;

import fr.ixsator.product.domain.model.Favorite;

import java.util.List;

public class FavoritesAnswer {
	private final List<Favorite> favorites;

	public FavoritesAnswer(final List<Favorite> favorites) {
		this.favorites = favorites;
	}

	public List<Favorite> getFavorites() {
		return favorites;
	}
}
