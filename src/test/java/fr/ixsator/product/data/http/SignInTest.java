/*
 * Checks WebAuthenticationProvider's sign-in, token refresh and account creation against a
 * MockWebServer. The tests cover how the reply status is chosen from the HTTP status, from the
 * statusCode field in the body, or from per-method defaults when no response arrives. A fresh
 * provider is built for each flag value, and the tests read the recorded requests to check paths
 * and JSON bodies.
 */
package fr.ixsator.product.data.http;

import fr.ixsator.product.data.http.retrofit.RetroFitAuthenticationApi;
import fr.ixsator.product.data.http.retrofit.RetroFitAuthenticationHttpRequestMaker;
import fr.ixsator.product.data.infrastructure.date.DateTimeManagerImpl;
import fr.ixsator.product.data.translator.UserTranslator;
import fr.ixsator.product.domain.repository.response.AuthenticationReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import org.junit.After;
import org.junit.Test;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SignInTest {

    /**
     * Sign-in body template whose statusCode is filled in per test. The expiration timestamp is in
     * seconds and should become a Date of 1700000000 × 1000 = 1700000000000 milliseconds.
     */
    private static final String SIGNED_IN = "{\"accessToken\":\"a1\",\"refreshToken\":\"r1\",\"expirationTimestamp\":1700000000,"
            + "\"user\":{\"identifier\":\"u1\",\"code\":\"C1\"},\"statusCode\":%d}";

    private final MockWebServer server = new MockWebServer();

    /**
     * Builds a provider on the mock server. When ignoreStatusCode is true, the statusCode field in
     * a successful body is not used, as the status-code test shows.
     */
    private WebAuthenticationProvider provider(boolean ignoreStatusCode) {
        RetroFitAuthenticationApi api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(RetroFitAuthenticationApi.class);
        return new WebAuthenticationProvider(new RetroFitAuthenticationHttpRequestMaker(api), new UserTranslator(), new DateTimeManagerImpl(), ignoreStatusCode);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void signInRefreshAndCreateAccount() throws Exception {
        // Three responses, consumed in order by authenticate, refreshAuthentication and
        // createAccount.
        server.enqueue(new MockResponse().setBody(String.format(SIGNED_IN, 200)));
        server.enqueue(new MockResponse().setBody(String.format(SIGNED_IN, 200)));
        server.enqueue(new MockResponse().setBody("{\"statusCode\":200}"));
        WebAuthenticationProvider provider = provider(false);

        AuthenticationReply signIn = provider.authenticate("ann@example.org", "secret");
        assertEquals(StatusCodeType.SUCCESS, signIn.getStatusCode());
        assertEquals("a1", signIn.getAccessToken());
        assertEquals("r1", signIn.getRefreshToken());
        assertEquals(1700000000000L, signIn.getExpirationDate().getTime());
        assertEquals("u1", signIn.getUser().getIdentifier());
        assertEquals("C1", signIn.getUser().getCode());
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/authentication/v1/Authenticate", request.getPath());
        // The credentials must travel in the JSON request body as login and password fields.
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("\"login\":\"ann@example.org\"") && body.contains("\"password\":\"secret\""));

        assertEquals("a1", provider.refreshAuthentication("r0").getAccessToken());
        // The refresh request body holds only the given refresh token.
        assertEquals("{\"refreshToken\":\"r0\"}", server.takeRequest().getBody().readUtf8());

        assertEquals(StatusCodeType.SUCCESS, provider.createAccount("bob@example.org", "pw", true).getStatusCode());
        assertEquals("/api/authentication/v1/CreateAccount", server.takeRequest().getPath());
    }

    @Test
    public void statusCodeOfTheBodyIsReadUnlessIgnored() {
        // Both responses are HTTP 200 with statusCode 404 in the body, so only the ignore flag
        // differs between the two calls.
        server.enqueue(new MockResponse().setBody(String.format(SIGNED_IN, 404)));
        server.enqueue(new MockResponse().setBody(String.format(SIGNED_IN, 404)));

        assertEquals(StatusCodeType.NOT_FOUND, provider(false).authenticate("ann@example.org", "secret").getStatusCode());
        assertEquals(StatusCodeType.SUCCESS, provider(true).authenticate("ann@example.org", "secret").getStatusCode());
    }

    @Test
    public void failedSignInAndRefreshReadTheHttpStatus() {
        // The first 401 has an error body and the second has none, yet both calls map to
        // ERROR_BAD_MAIL_OR_PASSWORD, so the HTTP status decides here.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"statusCode\":401}"));
        server.enqueue(new MockResponse().setResponseCode(401));
        WebAuthenticationProvider provider = provider(false);

        AuthenticationReply signIn = provider.authenticate("ann@example.org", "wrong");
        assertEquals(StatusCodeType.ERROR_BAD_MAIL_OR_PASSWORD, signIn.getStatusCode());
        // A failed sign-in leaves the user empty.
        assertNull(signIn.getUser());
        assertEquals(StatusCodeType.ERROR_BAD_MAIL_OR_PASSWORD, provider.refreshAuthentication("r0").getStatusCode());
    }

    @Test
    public void failedAccountCreationReadsTheErrorBodyWhenThereIsOne() throws Exception {
        // Three cases for account creation. HTTP 409 with a body gives ITEM_ALREADY_EXIST, HTTP
        // 500 with no body gives NETWORK_ISSUE, and HTTP 200 with a body statusCode of 409 also
        // gives ITEM_ALREADY_EXIST.
        server.enqueue(new MockResponse().setResponseCode(409).setBody("{\"statusCode\":409}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"statusCode\":409}"));
        WebAuthenticationProvider provider = provider(false);

        assertEquals(StatusCodeType.ITEM_ALREADY_EXIST, provider.createAccount("ann@example.org", "pw", false).getStatusCode());
        assertEquals(StatusCodeType.NETWORK_ISSUE, provider.createAccount("ann@example.org", "pw", false).getStatusCode());
        assertEquals(StatusCodeType.ITEM_ALREADY_EXIST, provider.createAccount("ann@example.org", "pw", false).getStatusCode());
    }

    @Test
    public void noResponseLeavesTheDefaultReplies() {
        // Both connections drop before any response, so each method returns its default reply:
        // UNKNOWN_ERROR for authenticate and NETWORK_ISSUE for createAccount.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        WebAuthenticationProvider provider = provider(false);

        assertEquals(StatusCodeType.UNKNOWN_ERROR, provider.authenticate("ann@example.org", "secret").getStatusCode());
        assertEquals(StatusCodeType.NETWORK_ISSUE, provider.createAccount("ann@example.org", "pw", false).getStatusCode());
    }
}
