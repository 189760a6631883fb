/*
 * Pairs a status with a list of favourites. The status-only form holds a fresh empty ArrayList.
 * The other form stores the caller's list reference, so the reply and its caller see the same
 * list.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.model.Favorite;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.ArrayList;
import java.util.List;

public class SpecificFavoriteReply {
	private final StatusCodeType statusCode;
	private final List<Favorite> favorites;

	/**
	 * Status-only form: the content is empty.
	 */
	public SpecificFavoriteReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		favorites = new ArrayList<>();
	}

	public SpecificFavoriteReply(final List<Favorite> favorites, final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		this.favorites = favorites;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public List<Favorite> getFavorites() {
		return favorites;
	}
}
