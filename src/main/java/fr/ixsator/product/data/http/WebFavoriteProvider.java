/*
 * Sends the favourite deletion and listing requests for a user and turns their bodies into
 * FavoriteReply and SpecificFavoriteReply. Both methods start from NETWORK_ISSUE, keep it only
 * when HttpRequestMaker throws IOException, and then read the status code from the body. Deletion
 * reports the status alone, while listing also copies the server's favourites into domain Favorite
 * objects when the status is a success.
 */
package fr.ixsator.product.data.http;

import fr.ixsator.product.data.http.response.DeleteFavoriteResponse;
import fr.ixsator.product.data.http.response.GetFavoritesResponse;
import fr.ixsator.product.data.http.response.HttpCallback;
import fr.ixsator.product.domain.infrastructure.provider.FavoriteProvider;
import fr.ixsator.product.domain.model.Favorite;
import fr.ixsator.product.domain.repository.response.FavoriteReply;
import fr.ixsator.product.domain.repository.response.SpecificFavoriteReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;
import fr.ixsator.product.domain.type.FavoriteType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Deletes and lists the user's favourites on the server. A thrown IOException leaves
 * NETWORK_ISSUE, and a missing body gives UNKNOWN_ERROR.
 */
public class WebFavoriteProvider implements FavoriteProvider {

    private final HttpRequestMaker requestMaker;
    private static final String TAG = WebFavoriteProvider.class.getSimpleName();

    public WebFavoriteProvider(HttpRequestMaker requestMaker) {
        this.requestMaker = requestMaker;
    }

    @Override
    public FavoriteReply deleteFavorite(String userIdentifier, FavoriteType favoriteType, int favoriteId) {
        FavoriteReply reply = new FavoriteReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<DeleteFavoriteResponse> response =
                    requestMaker.deleteFavorite(userIdentifier, favoriteType, favoriteId);

            DeleteFavoriteResponse payload = response.getBody();
            if (payload != null) {
                // Any status from the body is passed on as it is, success or not; nothing in the
                // body beyond the code is read.
                reply = new FavoriteReply(StatusCodeType.fromCode(payload.statusCode));
            } else {
                reply = new FavoriteReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    @Override
    public SpecificFavoriteReply getFavorites(String userIdentifier) {
        SpecificFavoriteReply reply = new SpecificFavoriteReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<GetFavoritesResponse> response =
                    requestMaker.fetchUserFavorites(userIdentifier);

            GetFavoritesResponse payload = response.getBody();
            // Checked before the status, as without a body there is no code to map.
            if (payload == null) {
                reply = new SpecificFavoriteReply(StatusCodeType.UNKNOWN_ERROR);
            } else if (StatusCodeType.fromCode(payload.statusCode).isSuccess()) {
                List<Favorite> favorites = new ArrayList<>();
                for (GetFavoritesResponse.Favorite favorite : payload.favorites) {
                    // Each server favourite keeps its id, key, type and label, in the server's
                    // order.
                    favorites.add(new Favorite(favorite.id, favorite.key, favorite.type, favorite.label));
                }
                // The reply records SUCCESS itself rather than the code fromCode returned, so any
                // code it counts as a success reaches the caller as SUCCESS.
                reply = new SpecificFavoriteReply(favorites, StatusCodeType.SUCCESS);
            } else {
                reply = new SpecificFavoriteReply(StatusCodeType.fromCode(payload.statusCode));
            }
        } catch (IOException e) {
            // Only logged; the reply stays NETWORK_ISSUE.
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }
}
