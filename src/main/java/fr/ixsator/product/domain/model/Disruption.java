/*
 * Immutable description of a network disruption, made of an id, a title and a message text.
 */
package fr.ixsator.product.domain.model;

/**
 * A disruption of the network.
 */
public class Disruption {
	private final String id;
	private final String title;
	private final String message;

	public Disruption(final String id, final String title, final String message) {
		this.id = id;
		this.title = title;
		this.message = message;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}
}
