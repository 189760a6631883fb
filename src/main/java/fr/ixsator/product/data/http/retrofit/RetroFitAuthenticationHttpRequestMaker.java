package fr.ixsator.product.data.http.retrofit;

import com.google.gson.Gson;

import fr.ixsator.product.data.http.AuthenticationHttpRequestMaker;
import fr.ixsator.product.data.http.response.CreateAccountResponse;
import fr.ixsator.product.data.http.response.HttpCallback;
import fr.ixsator.product.data.http.response.notification.AuthenticationResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs the sign-in requests on Retrofit. The body of a failed request is read from its error body
 * into the same type, null when there is none.
 */
public class RetroFitAuthenticationHttpRequestMaker implements AuthenticationHttpRequestMaker {

    private final RetroFitAuthenticationApi authenticationApi;
    private final Gson gson = new Gson();

    public RetroFitAuthenticationHttpRequestMaker(RetroFitAuthenticationApi authenticationApi) {
        this.authenticationApi = authenticationApi;
    }

    @Override
    public HttpCallback<AuthenticationResponse> refreshToken(String refreshToken) throws IOException {
        Map<String, Object> body = new HashMap<>();
        body.put("refreshToken", refreshToken);
        return execute(authenticationApi.refreshToken(body), AuthenticationResponse.class);
    }

    @Override
    public HttpCallback<AuthenticationResponse> authenticate(String username, String password) throws IOException {
        Map<String, Object> body = new HashMap<>();
        body.put("login", username);
        body.put("password", password);
        return execute(authenticationApi.authenticate(body), AuthenticationResponse.class);
    }

    @Override
    public HttpCallback<CreateAccountResponse> createAccount(String login, String password, boolean optin) throws IOException {
        Map<String, Object> body = new HashMap<>();
        body.put("login", login);
        body.put("password", password);
        body.put("optin", optin);
        return execute(authenticationApi.createAccount(body), CreateAccountResponse.class);
    }

    private <T> HttpCallback<T> execute(Call<T> call, Class<T> type) throws IOException {
        Response<T> response = call.execute();
        if (response.isSuccessful()) {
            return new HttpCallback<>(response.body(), response.code(), true);
        }
        ResponseBody errorBody = response.errorBody();
        T body = errorBody == null ? null : gson.fromJson(errorBody.charStream(), type);
        return new HttpCallback<>(body, response.code(), false);
    }
}
