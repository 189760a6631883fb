package fr.ixsator.product.domain.infrastructure.location;

import fr.ixsator.product.domain.model.UserLocation;

public interface PositionManager {
	/**
	 * @return whether the location is known within the given accuracy, in meters
	 */
	boolean isAccurate(UserLocation location, int accuracy);
}
