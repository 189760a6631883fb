/*
 * Answer to both sign-in and token refresh, with tokens, expiry, the signed-in user and the server
 * status, parsed from error bodies too.
 */
package fr.ixsator.product.data.http.response.notification;

public class AuthenticationResponse {
    public String accessToken;
    public String refreshToken;
    /**
     * In seconds.
     */
    public int expirationTimestamp;
    public User user;
    public int statusCode;

    /**
     * The signed-in user.
     */
    public static class User {
        public String identifier;
        public String code;
    }
}
