package fr.ixsator.product.data.infrastructure.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import fr.ixsator.product.domain.infrastructure.preferences.UserPreferences;

/**
 * The user's settings, kept in the app's "user" SharedPreferences.
 */
public class UserPreferencesImpl implements UserPreferences {

    private static final String PREFERENCES_NAME = "user";
    private static final String KEY_LABEL = "label";

    private final SharedPreferences preferences;

    public UserPreferencesImpl(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the stored label, null when none is stored
     */
    @Override
    public String getLabel() {
        return preferences.getString(KEY_LABEL, null);
    }
}
