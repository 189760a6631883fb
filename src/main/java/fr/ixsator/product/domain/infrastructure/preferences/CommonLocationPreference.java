package fr.ixsator.product.domain.infrastructure.preferences;

import fr.ixsator.product.domain.model.UserLocation;

/**
 * The locations kept for the screens: the common one, shared by the screens, and the user's own.
 */
public interface CommonLocationPreference {
	UserLocation getCommonLocation();

	UserLocation getUserLocation();

	/**
	 * @return the accuracy, in meters, that the common location must reach to be used
	 */
	int getAccuracy();
}
