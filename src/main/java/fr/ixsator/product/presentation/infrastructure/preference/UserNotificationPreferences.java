package fr.ixsator.product.presentation.infrastructure.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the app may notify the user: the system's switch for the app, and the user's trip-follow
 * switch (on until the user turns it off).
 */
public class UserNotificationPreferences {

    public static final String PREFERENCES_NAME = "notification_preferences";
    public static final String KEY_TRIP_FOLLOW_ENABLED = "trip_follow_enabled";

    private final Context context;
    private final SharedPreferences preferences;

    public UserNotificationPreferences(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public boolean isTripFollowEnabled() {
        return preferences.getBoolean(KEY_TRIP_FOLLOW_ENABLED, true);
    }
}
