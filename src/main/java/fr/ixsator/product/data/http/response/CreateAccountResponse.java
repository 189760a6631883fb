/*
 * Answer to account creation, parsed from success and error bodies alike.
 */
package fr.ixsator.product.data.http.response;

public class CreateAccountResponse {
    public int statusCode;
}
