package fr.ixsator.product.data.database;

import com.j256.ormlite.field.DatabaseField;

import fr.ixsator.product.domain.type.FavoriteType;

/**
 * A favourite kept on this device for a user who is not logged in.
 */
public class FavoriteLocalTable implements DatabaseObject {

    @DatabaseField(generatedId = true)
    int id;
    @DatabaseField
    String favoriteKey;
    @DatabaseField
    FavoriteType favoriteType;
    @DatabaseField
    String favoriteLabel;

    FavoriteLocalTable() {
    }

    public FavoriteLocalTable(String favoriteKey, FavoriteType favoriteType, String favoriteLabel) {
        this.favoriteKey = favoriteKey;
        this.favoriteType = favoriteType;
        this.favoriteLabel = favoriteLabel;
    }
}
