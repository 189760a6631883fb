/*
 * Builds each sign-in request body as a map of named values and runs it through
 * RetroFitHttpRequestMaker.execute. A failed answer's error body is therefore parsed into the same
 * response type, and its HTTP code is kept. Each method blocks on its call and lets IOException
 * reach the caller.
 */
package fr.ixsator.product.data.http.retrofit;

import fr.ixsator.product.data.http.AuthenticationHttpRequestMaker;
import fr.ixsator.product.data.http.response.CreateAccountResponse;
import fr.ixsator.product.data.http.response.HttpCallback;
import fr.ixsator.product.data.http.response.notification.AuthenticationResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the sign-in requests on Retrofit, as RetroFitHttpRequestMaker runs the others.
 */
public class RetroFitAuthenticationHttpRequestMaker implements AuthenticationHttpRequestMaker {

    private final RetroFitAuthenticationApi authenticationApi;

    public RetroFitAuthenticationHttpRequestMaker(RetroFitAuthenticationApi authenticationApi) {
        this.authenticationApi = authenticationApi;
    }

    @Override
    public HttpCallback<AuthenticationResponse> refreshToken(String refreshToken) throws IOException {
        Map<String, Object> body = new HashMap<>();
        // The map key is the JSON property name the endpoint receives, so renaming it changes what
        // is sent.
        body.put("refreshToken", refreshToken);
        return RetroFitHttpRequestMaker.execute(authenticationApi.refreshToken(body), AuthenticationResponse.class);
    }

    @Override
    public HttpCallback<AuthenticationResponse> authenticate(String username, String password) throws IOException {
        Map<String, Object> body = new HashMap<>();
        // The username goes under "login", the same key that createAccount uses for its login.
        body.put("login", username);
        body.put("password", password);
        return RetroFitHttpRequestMaker.execute(authenticationApi.authenticate(body), AuthenticationResponse.class);
    }

    @Override
    public HttpCallback<CreateAccountResponse> createAccount(String login, String password, boolean optin) throws IOException {
        Map<String, Object> body = new HashMap<>();
        body.put("login", login);
        body.put("password", password);
        // The flag is boxed to a Boolean in the map, beside the two strings.
        body.put("optin", optin);
        return RetroFitHttpRequestMaker.execute(authenticationApi.createAccount(body), CreateAccountResponse.class);
    }
}
