package fr.ixsator.product.domain.infrastructure.preferences;

public interface UserPreferences {
	/**
	 * @return the label sent with the line details requests
	 */
	String getLabel();
}
