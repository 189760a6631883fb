/*
 * Looks up and deletes the logged user's server favourites kept on the device by key, type and
 * label, reusing the match map of the local repository.
 */
package fr.ixsator.product.data.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import fr.ixsator.product.domain.repository.FavoritesServerRepository;
import fr.ixsator.product.domain.type.FavoriteType;

import java.util.List;

/**
 * The copy of the logged user's favourites on the server, in the database.
 */
public class FavoritesServerRepositoryImpl implements FavoritesServerRepository {

    private final RuntimeExceptionDao<FavoriteServerTable, Integer> favorites;

    public FavoritesServerRepositoryImpl(DatabaseHelper databaseHelper) {
        favorites = databaseHelper.getRuntimeExceptionDao(FavoriteServerTable.class);
    }

    @Override
    public int getFavoriteId(String favoriteKey, FavoriteType favoriteType, String favoriteLabel) {
        List<FavoriteServerTable> rows = favorites.queryForFieldValuesArgs(FavoritesLocalRepositoryImpl.fieldValues(favoriteKey, favoriteType, favoriteLabel));
        // No match gives -1; with several matches the first row returned supplies the server id.
        return rows.isEmpty() ? -1 : rows.get(0).serverId;
    }

    @Override
    public void removeFavorite(String favoriteKey, FavoriteType favoriteType, String favoriteLabel) {
        // All rows matching the three values are deleted, whatever their server ids.
        favorites.delete(favorites.queryForFieldValuesArgs(FavoritesLocalRepositoryImpl.fieldValues(favoriteKey, favoriteType, favoriteLabel)));
    }
}
