package fr.ixsator.product.data.http.response;

import fr.ixsator.product.domain.type.FavoriteType;

import java.util.List;

public class GetFavoritesResponse {
    public int statusCode;
    public List<Favorite> favorites;

    /**
     * One favourite of the user as the server lists it.
     */
    public static class Favorite {
        public int id;
        public String key;
        public FavoriteType type;
        public String label;
    }
}
