/*
 * Runs the use cases that the Robolectric application builds itself, with its own settings and
 * files folder. The test registers itself on the default EventBus before each test and collects
 * every object posted there. A MockWebServer answers the HTTP call, and it is shut down after each
 * test.
 */
package fr.ixsator.product.presentation;

import fr.ixsator.product.domain.eventbus.answer.NextLineHoursAnswer;
import fr.ixsator.product.domain.eventbus.answer.PlansAnswer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;

/**
 * The use cases as the app that the manifest starts makes them, answering on the default event bus;
 * the server is on the port of the app's base URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final TransportApplication app = (TransportApplication) RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds answers in the order they were posted. The tests read index 0 as the answer of the use
     * case they ran.
     */
    private final List<Object> answers = new ArrayList<>();

    /**
     * With EventBus's default event inheritance, a subscriber to Object receives every event
     * posted on the bus, whatever its class.
     */
    @Subscribe
    public void onAnswer(Object answer) {
        answers.add(answer);
    }

    @Before
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unsubscribe() throws Exception {
        // Unregistering keeps this instance from collecting answers during later tests, which run
        // with a new instance.
        EventBus.getDefault().unregister(this);
        // Shutting down frees port 8080 for the next test that starts a server on it.
        server.shutdown();
    }

    @Test
    public void nextLineHoursComeFromTheServerOfTheSetting() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"statusCode\":200,\"data\":{\"line\":{\"id\":1,\"number\":\"T1\"},"
                + "\"tripPoint\":{\"id\":1103},\"vehicleJourneys\":[{\"id\":\"j1\",\"times\":[{\"tripPointId\":1103,\"seconds\":60}]}]}}"));
        // The server must listen on the port of the app's base URL before execute, because the use
        // case sends its request straight away.
        server.start(8080);

        // The answer is read straight after execute with no wait, so the test relies on the answer
        // being posted before execute returns.
        app.createGetNextLineHoursUseCase(1, 1103).execute();

        // Line id 1 and trip point 1103 become the LineId and Direction query parameters.
        assertEquals("/api/mobile/v1/GetNextLineHours?LineId=1&Direction=1103", server.takeRequest().getPath());
        assertEquals("T1", ((NextLineHoursAnswer) answers.get(0)).getLine().getNumber());
    }

    @Test
    public void offlinePlansComeFromTheAppsPlansFolder() throws Exception {
        // The use case reads the "plans" folder under the app's files directory. mkdirs creates
        // it, since a fresh app has none.
        File plans = new File(app.getFilesDir(), "plans");
        plans.mkdirs();
        new File(plans, "4_Night network.pdf").createNewFile();

        app.createGetAllPlansOfflineUseCase(Collections.singletonList("4")).execute();

        // "4_Night network.pdf" gives the plan name "Night network", with the id prefix and
        // extension removed.
        assertEquals("Night network", ((PlansAnswer) answers.get(0)).getPlanSections().get(0).getPlans().get(0).getName());
    }
}
