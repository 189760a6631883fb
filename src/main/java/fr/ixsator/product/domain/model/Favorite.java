package fr.ixsator.product.domain.model;

import fr.ixsator.product.domain.type.FavoriteType;

/**
 * A favourite of the user: its key, type and label, and its id on the server.
 */
public class Favorite {
	private final int id;
	private final String key;
	private final FavoriteType type;
	private final String label;

	public Favorite(final int id, final String key, final FavoriteType type, final String label) {
		this.id = id;
		this.key = key;
		this.type = type;
		this.label = label;
	}

	public int getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public FavoriteType getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}
}
