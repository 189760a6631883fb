/*
 * Answer to a scheduled watchdog deletion, holding only the server's status code.
 */
package fr.ixsator.product.data.http.response;

public class DeleteScheduledWatchdogResponse {
    public int statusCode;
}
