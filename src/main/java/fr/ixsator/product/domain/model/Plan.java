/*
 * Immutable plan entry made of an id, a display name and the URL of its document.
 */
package fr.ixsator.product.domain.model;

public class Plan {
	private final int id;
	private final String name;
	private final String url;

	public Plan(final int id, final String name, final String url) {
		this.id = id;
		this.name = name;
		this.url = url;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
