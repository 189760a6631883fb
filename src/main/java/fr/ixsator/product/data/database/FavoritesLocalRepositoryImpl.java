/*
 * Deletes the not-logged-in user's favourites from their table by matching key, type and label,
 * and builds that match map for both favourite repositories.
 */
package fr.ixsator.product.data.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import fr.ixsator.product.domain.repository.FavoritesLocalRepository;
import fr.ixsator.product.domain.type.FavoriteType;

import java.util.HashMap;
import java.util.Map;

/**
 * The favourites of a user who is not logged in, in the database.
 */
public class FavoritesLocalRepositoryImpl implements FavoritesLocalRepository {

    private final RuntimeExceptionDao<FavoriteLocalTable, Integer> favorites;

    public FavoritesLocalRepositoryImpl(DatabaseHelper databaseHelper) {
        favorites = databaseHelper.getRuntimeExceptionDao(FavoriteLocalTable.class);
    }

    @Override
    public void removeFavorite(String favoriteKey, FavoriteType favoriteType, String favoriteLabel) {
        // Every row whose three columns all equal the given values is removed, so duplicates go
        // together; with no match nothing is deleted.
        favorites.delete(favorites.queryForFieldValuesArgs(fieldValues(favoriteKey, favoriteType, favoriteLabel)));
    }

    /**
     * The columns that identify a favourite, in both favourite tables.
     */
    static Map<String, Object> fieldValues(String favoriteKey, FavoriteType favoriteType, String favoriteLabel) {
        // Keys must equal the column names, which ORMLite takes from the field names of
        // FavoriteLocalTable and FavoriteServerTable; renaming a field there breaks every lookup
        // that uses this map.
        Map<String, Object> fieldValues = new HashMap<>();
        fieldValues.put("favoriteKey", favoriteKey);
        fieldValues.put("favoriteType", favoriteType);
        fieldValues.put("favoriteLabel", favoriteLabel);
        return fieldValues;
    }
}
