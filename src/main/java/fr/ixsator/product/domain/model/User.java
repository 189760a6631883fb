/*
 * Immutable user made of an identifier string and a code string.
 */
package fr.ixsator.product.domain.model;

public class User {
	private final String identifier;
	private final String code;

	public User(final String identifier, final String code) {
		this.identifier = identifier;
		this.code = code;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getCode() {
		return code;
	}
}
