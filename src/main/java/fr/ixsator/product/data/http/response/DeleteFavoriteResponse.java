/*
 * Answer to a favourite deletion, holding only the server's status code.
 */
package fr.ixsator.product.data.http.response;

public class DeleteFavoriteResponse {
    public int statusCode;
}
