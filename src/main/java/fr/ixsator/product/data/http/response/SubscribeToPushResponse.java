/*
 * Answer to push subscription and renewal: the status and the subscribed flag.
 */
package fr.ixsator.product.data.http.response;

public class SubscribeToPushResponse {
    public int statusCode;
    public boolean subscribed;
}
