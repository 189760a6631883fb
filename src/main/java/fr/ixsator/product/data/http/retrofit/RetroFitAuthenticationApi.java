package fr.ixsator.product.data.http.retrofit;

import fr.ixsator.product.data.http.response.CreateAccountResponse;
import fr.ixsator.product.data.http.response.notification.AuthenticationResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Declares the endpoints of the sign-in service for Retrofit. Each body is a JSON object of the
 * request's values.
 */
public interface RetroFitAuthenticationApi {

    @POST("api/authentication/v1/RefreshToken")
    Call<AuthenticationResponse> refreshToken(@Body Map<String, Object> body);

    @POST("api/authentication/v1/Authenticate")
    Call<AuthenticationResponse> authenticate(@Body Map<String, Object> body);

    @POST("api/authentication/v1/CreateAccount")
    Call<CreateAccountResponse> createAccount(@Body Map<String, Object> body);
}
