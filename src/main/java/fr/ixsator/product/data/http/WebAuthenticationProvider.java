/*
 * Turns authentication HTTP calls into domain replies. authenticate, refreshAuthentication and
 * createAccount each call AuthenticationHttpRequestMaker, check whether the call succeeded, and
 * build a reply from either the body or the HTTP code. Each method starts from a default failure
 * reply. If the request throws IOException, a warning is logged and that default is returned, so
 * the exception never reaches callers. On success, the expiry is converted to a Date and the user
 * is translated to the domain model.
 */
package fr.ixsator.product.data.http;

import fr.ixsator.product.data.http.response.CreateAccountResponse;
import fr.ixsator.product.data.http.response.HttpCallback;
import fr.ixsator.product.data.http.response.notification.AuthenticationResponse;
import fr.ixsator.product.data.translator.UserTranslator;
import fr.ixsator.product.domain.infrastructure.date.DateTimeManager;
import fr.ixsator.product.domain.infrastructure.provider.AuthenticationProvider;
import fr.ixsator.product.domain.repository.response.AuthenticationReply;
import fr.ixsator.product.domain.repository.response.UserReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebAuthenticationProvider implements AuthenticationProvider {

    private static final String logTag = WebAuthenticationProvider.class.getSimpleName();

    private final AuthenticationHttpRequestMaker authenticationHttpRequestMaker;
    private final UserTranslator userTranslator;
    private final DateTimeManager dateTimeManager;
    /**
     * When true, a successful authenticate reports SUCCESS whatever status the body carries.
     * refreshAuthentication reports SUCCESS on any successful call, whatever this flag is.
     */
    private final boolean ignoreStatusCode;

    public WebAuthenticationProvider(AuthenticationHttpRequestMaker authenticationHttpRequestMaker, UserTranslator userTranslator, DateTimeManager dateTimeManager, boolean ignoreStatusCode) {
        this.authenticationHttpRequestMaker = authenticationHttpRequestMaker;
        this.userTranslator = userTranslator;
        this.dateTimeManager = dateTimeManager;
        this.ignoreStatusCode = ignoreStatusCode;
    }

    // timestamp is in seconds
    private Date toDate(int timestamp) {
        // Multiplying by the long 1000L widens the value before the product is taken. A seconds
        // value of 2000000000 therefore becomes 2000000000000 ms with no int overflow. The result
        // uses the DateTimeManager's own time zone.
        return dateTimeManager.createDate((timestamp * 1000L), dateTimeManager.getTimeZone());
    }


    @Override
    public AuthenticationReply refreshAuthentication(String refreshToken) {
        // UNKNOWN_ERROR is what the caller receives when the request throws IOException.
        AuthenticationReply authenticationReply = new AuthenticationReply(StatusCodeType.UNKNOWN_ERROR);

        try {
            HttpCallback<AuthenticationResponse> resp = authenticationHttpRequestMaker.refreshToken(refreshToken);
            AuthenticationResponse httpAuthenticationResponse = resp.getBody();
            if (resp.isSuccessful()) {
                authenticationReply = new AuthenticationReply(httpAuthenticationResponse.accessToken, httpAuthenticationResponse.refreshToken,
                        toDate(httpAuthenticationResponse.expirationTimestamp), userTranslator.translate(httpAuthenticationResponse.user), StatusCodeType.SUCCESS);
            } else {
                // On HTTP failure, the status is taken from the HTTP code and not from the body.
                authenticationReply = new AuthenticationReply(StatusCodeType.fromCode(resp.getCode()));
            }
        } catch (IOException e) {
            Logger.getLogger(logTag).log(Level.WARNING, "No response for refreshToken request", e);
        }

        return authenticationReply;
    }

    @Override
    public AuthenticationReply authenticate(String username, String password) {
        AuthenticationReply authenticationReply = new AuthenticationReply(StatusCodeType.UNKNOWN_ERROR);
        try {
            HttpCallback<AuthenticationResponse> resp = authenticationHttpRequestMaker.authenticate(username, password);
            AuthenticationResponse httpAuthenticationResponse = resp.getBody();
            if (resp.isSuccessful()) {
                authenticationReply = new AuthenticationReply(httpAuthenticationResponse.accessToken, httpAuthenticationResponse.refreshToken,
                        toDate(httpAuthenticationResponse.expirationTimestamp), userTranslator.translate(httpAuthenticationResponse.user),
                        ignoreStatusCode ? StatusCodeType.SUCCESS : StatusCodeType.fromCode(httpAuthenticationResponse.statusCode));

            } else {
                authenticationReply = new AuthenticationReply(StatusCodeType.fromCode(resp.getCode()));
            }
        } catch (IOException e) {
            Logger.getLogger(logTag).log(Level.WARNING, "No response for authenticate request", e);
        }
        return authenticationReply;
    }

    @Override
    public UserReply createAccount(String login, String password, boolean optin) {
        // Defaults to NETWORK_ISSUE, unlike the UNKNOWN_ERROR default of the authentication
        // methods. It stays when the call throws, or when it fails with no body.
        UserReply userReply = new UserReply(StatusCodeType.NETWORK_ISSUE);
        try {
            HttpCallback<CreateAccountResponse> resp = authenticationHttpRequestMaker.createAccount(login, password, optin);
            CreateAccountResponse httpResponse = resp.getBody();
            if (resp.isSuccessful()) {
                userReply = new UserReply(StatusCodeType.SUCCESS);

            } else if (httpResponse != null) {
                StatusCodeType statusCodeType = StatusCodeType.fromCode(httpResponse.statusCode);
                userReply = new UserReply(statusCodeType);

            }
            // Runs after the success branch, so an ITEM_ALREADY_EXIST status in the body overrides
            // even a successful HTTP result.
            if (httpResponse != null && StatusCodeType.fromCode(httpResponse.statusCode) == StatusCodeType.ITEM_ALREADY_EXIST) {
                userReply = new UserReply(StatusCodeType.ITEM_ALREADY_EXIST);
            }
        } catch (IOException e) {
            Logger.getLogger(logTag).log(Level.WARNING, "No response for request", e);
        }
        return userReply;
    }
}
