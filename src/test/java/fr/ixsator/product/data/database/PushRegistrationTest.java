/*
 * Drives MessagingControllerImpl against a MockWebServer, with a stored user whose second field,
 * C1, appears in the requests. controller seeds that user, queues the replies, and builds the
 * controller with the extended flag, an app id and a device id. Without the flag, the requests are
 * Subscribe and RenewSubscription, and the tests expect the answers read from the subscribed field
 * or the body. With the flag, they are UpdateSettings and UpdateToken, and the HTTP status
 * decides. Without a token or without a user, no request is made.
 */
package fr.ixsator.product.data.database;

import android.content.Context;

import fr.ixsator.product.data.controller.MessagingControllerImpl;
import fr.ixsator.product.data.database.upgrade.UpgradeProcessFactory;
import fr.ixsator.product.data.http.WebUserProvider;
import fr.ixsator.product.data.http.retrofit.RetroFitHttpRequestMaker;
import fr.ixsator.product.data.http.retrofit.RetroFitRestApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    private final MockWebServer server = new MockWebServer();
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), new TableOperationsImpl(), new UpgradeProcessFactory());
    /**
     * The token is kept in the push shared preferences, apart from the database the user lives in.
     */
    private final MessagingRegistrationRepositoryImpl registration = new MessagingRegistrationRepositoryImpl(
            RuntimeEnvironment.getApplication().getSharedPreferences("push", Context.MODE_PRIVATE));

    @After
    public void close() throws Exception {
        helper.close();
        server.shutdown();
    }

    /**
     * The user row is always created; withoutUserNothingIsAsked removes it afterwards.
     */
    private MessagingControllerImpl controller(boolean extended, MockResponse... responses) {
        helper.getRuntimeExceptionDao(UserTable.class).create(new UserTable("u1", "C1"));
        for (MockResponse response : responses) {
            server.enqueue(response);
        }
        RetroFitRestApi api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(RetroFitRestApi.class);
        return new MessagingControllerImpl(registration, new UserRepositoryImpl(helper), new WebUserProvider(new RetroFitHttpRequestMaker(api)),
                extended, "app-1", "device-1");
    }

    @Test
    public void subscriptionReadsTheSubscribedFlag() throws Exception {
        // The three replies are consumed in order by hasWatchdog, isConnected and isReady.
        MessagingControllerImpl controller = controller(false, new MockResponse().setBody("{\"statusCode\":200,\"subscribed\":true}"),
                new MockResponse().setBody("{\"statusCode\":200,\"subscribed\":false}"), new MockResponse().setBody("{\"statusCode\":200}"));

        // hasWatchdog stores the token and subscribes, and subscribed true in the first reply
        // makes it return true.
        assertTrue(controller.hasWatchdog("tok"));
        assertEquals("tok", registration.getToken());
        assertEquals("/api/push/v1/Subscribe?ApplicationId=2&PushDeviceId=C1&MessagingId=tok", server.takeRequest().getPath());
        // The second reply says subscribed false, so isConnected is false.
        assertFalse(controller.isConnected());
        // Discards the request isConnected made; its path is not checked.
        server.takeRequest();
        // The third reply, statusCode 200 with no subscribed field, makes isReady true through
        // RenewSubscription.
        assertTrue(controller.isReady());
        assertEquals("/api/push/v1/RenewSubscription?ApplicationId=2&PushDeviceId=C1&MessagingId=tok", server.takeRequest().getPath());
    }

    @Test
    public void extendedSubscriptionReadsTheHttpStatus() throws Exception {
        // There are four replies: settings accepted, HTTP 404 for isConnected, then 200 and 500
        // for the two isReady calls.
        MessagingControllerImpl controller = controller(true, new MockResponse().setBody("{\"statusCode\":200}"),
                new MockResponse().setResponseCode(404).setBody("{\"statusCode\":404}"), new MockResponse().setBody("{\"statusCode\":200}"),
                new MockResponse().setResponseCode(500));

        assertTrue(controller.hasWatchdog("tok"));
        // In extended mode the device id comes from the constructor, and C1 moves to PushUserId.
        assertEquals("/api/push/v1/UpdateSettings?ApplicationId=2&PushDeviceId=device-1&MessagingId=tok&PushAppId=app-1&PushUserId=C1",
                server.takeRequest().getPath());
        // The HTTP 404 makes this false, whatever the body says.
        assertFalse(controller.isConnected());
        server.takeRequest();
        assertTrue(controller.isReady());
        assertEquals("/api/push/v1/UpdateToken?PushDeviceId=device-1&MessagingIdToDeactivate=tok", server.takeRequest().getPath());
        // The second isReady gets the HTTP 500 reply and returns false.
        assertFalse(controller.isReady());
    }

    @Test
    public void withoutTokenNothingIsAsked() {
        MessagingControllerImpl controller = controller(true);

        // No token was ever set, so both checks return false without a request.
        assertFalse(controller.isConnected());
        assertFalse(controller.isReady());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void withoutUserNothingIsAsked() {
        MessagingControllerImpl controller = controller(false);
        // Removing the user leaves a stored token but no user, and still no request is sent.
        new UserRepositoryImpl(helper).removeUser();
        registration.setToken("tok");

        assertFalse(controller.isConnected());
        assertFalse(controller.isReady());
        assertEquals(0, server.getRequestCount());
    }
}
