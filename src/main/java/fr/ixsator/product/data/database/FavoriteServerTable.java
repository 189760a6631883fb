package fr.ixsator.product.data.database;

import com.j256.ormlite.field.DatabaseField;

import fr.ixsator.product.domain.type.FavoriteType;

/**
 * A favourite of the logged user as the server holds it, under the server's id.
 */
public class FavoriteServerTable implements DatabaseObject {

    @DatabaseField(id = true)
    int serverId;
    @DatabaseField
    String favoriteKey;
    @DatabaseField
    FavoriteType favoriteType;
    @DatabaseField
    String favoriteLabel;

    FavoriteServerTable() {
    }

    public FavoriteServerTable(int serverId, String favoriteKey, FavoriteType favoriteType, String favoriteLabel) {
        this.serverId = serverId;
        this.favoriteKey = favoriteKey;
        this.favoriteType = favoriteType;
        this.favoriteLabel = favoriteLabel;
    }
}
