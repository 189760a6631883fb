package fr.ixsator.product.data.http;

import fr.ixsator.product.data.http.response.CreateAccountResponse;
import fr.ixsator.product.data.http.response.HttpCallback;
import fr.ixsator.product.data.http.response.notification.AuthenticationResponse;

import java.io.IOException;

/**
 * The requests of the sign-in service. Each returns the HTTP outcome with its body, also read from
 * the error body of a failed request, and throws IOException when no response comes.
 */
public interface AuthenticationHttpRequestMaker {

    HttpCallback<AuthenticationResponse> refreshToken(String refreshToken) throws IOException;

    HttpCallback<AuthenticationResponse> authenticate(String username, String password) throws IOException;

    HttpCallback<CreateAccountResponse> createAccount(String login, String password, boolean optin) throws IOException;
}
