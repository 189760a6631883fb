/*
 * Stores and reads the push messaging token under one preference key.
 */
package fr.ixsator.product.data.database;

import android.content.SharedPreferences;

import fr.ixsator.product.domain.repository.MessagingRegistrationRepository;

/**
 * The push messaging token, in the app's preferences.
 */
public class MessagingRegistrationRepositoryImpl implements MessagingRegistrationRepository {

    private static final String TOKEN = "token";

    private final SharedPreferences preferences;

    public MessagingRegistrationRepositoryImpl(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public String getToken() {
        // Null until a token has been set.
        return preferences.getString(TOKEN, null);
    }

    @Override
    public void setToken(String token) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getToken already sees the new token.
        preferences.edit().putString(TOKEN, token).apply();
    }
}
