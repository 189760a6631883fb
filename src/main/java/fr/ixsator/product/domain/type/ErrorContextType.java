package fr.ixsator.product.domain.type;

/**
 * What the user was doing when a user error came.
 */
public enum ErrorContextType {
	FROM_DELETE_FAVORITE(1);

	private final int code;

	ErrorContextType(final int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
