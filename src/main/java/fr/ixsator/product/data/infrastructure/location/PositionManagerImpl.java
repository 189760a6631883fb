package fr.ixsator.product.data.infrastructure.location;

import fr.ixsator.product.domain.infrastructure.location.PositionManager;
import fr.ixsator.product.domain.model.UserLocation;

/**
 * Judges locations by their accuracy.
 */
public class PositionManagerImpl implements PositionManager {

    /**
     * @return whether the location's accuracy is within the threshold
     */
    @Override
    public boolean isAccurate(UserLocation location, int accuracy) {
        return location.getAccuracy() <= accuracy;
    }
}
