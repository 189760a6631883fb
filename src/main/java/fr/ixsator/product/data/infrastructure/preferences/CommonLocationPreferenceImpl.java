package fr.ixsator.product.data.infrastructure.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import fr.ixsator.product.domain.infrastructure.preferences.CommonLocationPreference;
import fr.ixsator.product.domain.model.UserLocation;

/**
 * The common and the user's locations, kept in the app's "location" SharedPreferences as
 * "common_" and "user_" latitude, longitude (as text) and accuracy. A location never stored has no
 * coordinates and the largest accuracy.
 */
public class CommonLocationPreferenceImpl implements CommonLocationPreference {

    private static final String PREFERENCES_NAME = "location";
    private static final String KEY_ACCURACY = "accuracy";
    private static final int DEFAULT_ACCURACY = 100;

    private final SharedPreferences preferences;

    public CommonLocationPreferenceImpl(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public UserLocation getCommonLocation() {
        return getLocation("common_");
    }

    @Override
    public UserLocation getUserLocation() {
        return getLocation("user_");
    }

    /**
     * @return the stored accuracy threshold, 100 meters when none is stored
     */
    @Override
    public int getAccuracy() {
        return preferences.getInt(KEY_ACCURACY, DEFAULT_ACCURACY);
    }

    private UserLocation getLocation(String prefix) {
        String latitude = preferences.getString(prefix + "latitude", null);
        String longitude = preferences.getString(prefix + "longitude", null);
        return new UserLocation(latitude == null ? null : Double.valueOf(latitude),
                longitude == null ? null : Double.valueOf(longitude),
                preferences.getInt(prefix + "accuracy", Integer.MAX_VALUE));
    }
}
