/*
 * Answer to a watchdog deletion, holding only the server's status code.
 */
package fr.ixsator.product.data.http.response;

public class DeleteWatchdogResponse {
    public int statusCode;
}
