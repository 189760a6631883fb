/*
 * Builds sample sections of a trip and opens the trip details activity with them through
 * Robolectric. Tests that configure MockServerApplication get an app whose HTTP request maker
 * points at a MockWebServer. The server's dispatcher answers next-departure requests per LineId,
 * or else with a shared default. Responses must be set before the screen opens, because binding a
 * public section sends its request. awaitNextDepartures then polls a panel while running the main
 * looper, so the answer can reach the views.
 */
package fr.ixsator.product.presentation;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.ixsator.android.citalis.R;
import fr.ixsator.product.data.http.HttpRequestMaker;
import fr.ixsator.product.domain.model.Message;
import fr.ixsator.product.domain.model.TodInformation;
import fr.ixsator.product.domain.type.TripPointType;
import fr.ixsator.product.presentation.model.LineViewModel;
import fr.ixsator.product.presentation.model.SectionViewModel;
import fr.ixsator.product.presentation.model.SectionViewModel.SectionType;
import fr.ixsator.product.presentation.model.SectionViewModel.TransportModeType;
import fr.ixsator.product.presentation.model.StepViewModel;
import fr.ixsator.product.presentation.model.TripPointDetailsViewModel;
import fr.ixsator.product.presentation.model.TripPointViewModel;
import fr.ixsator.product.presentation.view.activity.TripDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Sections of a trip as the screen opening the trip details gives them, and the app with its
 * request maker on a MockWebServer.
 */
public final class TripDetailsFixture {

    /**
     * Holds two departures. The screen shows them as "08:05 - 08:30\n08:20 - 08:45", one
     * hours:minutes pair per line.
     */
    public static final String NEXT_DEPARTURES = "{\"statusCode\":200,\"nextDepartures\":["
            + "{\"departureTime\":\"2024-05-02T08:05:00\",\"arrivalTime\":\"2024-05-02T08:30:00\"},"
            + "{\"departureTime\":\"2024-05-02T08:20:00\",\"arrivalTime\":\"2024-05-02T08:45:00\"}]}";

    /**
     * Held so that its level stays: no log line for each request.
     */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    static {
        SERVER_LOG.setLevel(Level.WARNING);
    }

    /**
     * The app as the manifest starts it, but for the server its request maker calls, which gives
     * the body of nextDeparturesByLine for the request's LineId, else nextDepartures.
     */
    public static class MockServerApplication extends TransportApplication {
        public final MockWebServer server = new MockWebServer();
        /**
         * Volatile because the server's own threads call the dispatcher, while a test sets this
         * field on the test thread. The same response object is returned for every request that
         * has no per-line body.
         */
        public volatile MockResponse nextDepartures = new MockResponse().setBody(NEXT_DEPARTURES);
        /**
         * Keys are the LineId query value as text, such as "12". Values are raw JSON bodies, each
         * sent with the default 200 status.
         */
        public final Map<String, String> nextDeparturesByLine = new HashMap<>();
        private HttpRequestMaker requestMaker;

        @Override
        public HttpRequestMaker getHttpRequestMaker() {
            // Built on the first call only, so every later call returns the same request maker and
            // server.
            if (requestMaker == null) {
                server.setDispatcher(new Dispatcher() {
                    @Override
                    public MockResponse dispatch(RecordedRequest request) {
                        // queryParameter gives null when the request has no LineId, and such
                        // requests then get the default response.
                        String body = nextDeparturesByLine.get(request.getRequestUrl().queryParameter("LineId"));
                        return body == null ? nextDepartures : new MockResponse().setBody(body);
                    }
                });
                // The base URL is the server's root, so requests arrive with paths such as
                // "/api/mobile/v1/GetNextPassingTime?...".
                requestMaker = createHttpRequestMaker(server.url("/").toString());
            }
            return requestMaker;
        }
    }

    private TripDetailsFixture() {
    }

    public static SectionViewModel publicSection() {
        return publicSection(new LineViewModel(7, "C3", "Gare - Bellecour", "#FFCC00", 2, 1, "City Bus", true, false));
    }

    public static SectionViewModel publicSection(LineViewModel line) {
        // A fixed date keeps the sections independent of the clock. The shown times come from the
        // "08:05" and "08:30" strings.
        Date date = new Date(1714630000000L);
        TripPointViewModel step = new TripPointViewModel(13, "HOTEL DE VILLE", "Lyon", 45.767, 4.836, TripPointType.PHYSICAL_STOP, null);
        TripPointViewModel step2 = new TripPointViewModel(14, "CORDELIERS", "Lyon", 45.763, 4.835, TripPointType.PHYSICAL_STOP, null);
        // Ids 11 and 12 are sent as DepartureId and ArrivalId. 08:05 to 08:30 is 25 minutes, which
        // is the 1500 s duration shown as "25 min". Two passing stops are listed in order, HOTEL
        // DE VILLE first.
        return new SectionViewModel(
                new TripPointDetailsViewModel(11, 101, "GARE CENTRALE", "Lyon", TripPointType.PHYSICAL_STOP, 45.76, 4.86, date, "08:05", "", true),
                new TripPointDetailsViewModel(12, 102, "PLACE BELLECOUR", "Lyon", TripPointType.PHYSICAL_STOP, 45.757, 4.832, date, "08:30", "", false),
                line,
                SectionType.DEPARTURE, TransportModeType.BUS, "Bellecour", 1500, Arrays.asList(new StepViewModel(step), new StepViewModel(step2)),
                Collections.singletonList(Message.LAST_SCHEDULE), true, null, "2.00 EUR", false, false, false, false, false,
                "Bus C3 to Bellecour", "2 stops", ", tap to open");
    }

    /**
     * Gives an on-demand section with no disruption marker.
     */
    public static SectionViewModel todSection(String webUrl) {
        return todSection(webUrl, false);
    }

    /**
     * The web URL is the page that both markers open. An empty URL makes them open nothing, and
     * disruption controls whether the disruption marker shows.
     */
    public static SectionViewModel todSection(String webUrl, boolean disruption) {
        Date date = new Date(1714632000000L);
        return new SectionViewModel(
                new TripPointDetailsViewModel(21, 201, "PLACE BELLECOUR", "Lyon", TripPointType.PHYSICAL_STOP, 45.757, 4.832, date, "08:40", "", false),
                new TripPointDetailsViewModel(22, 202, "MAIRIE", "Ecully", TripPointType.PHYSICAL_STOP, 45.774, 4.777, date, "09:05", "", false),
                new LineViewModel(9, "TAD", "On demand", "#6A1B9A", 1, 2, "Flexo", false, false),
                SectionType.ARRIVAL, TransportModeType.TOD, "Ecully", 1500, new ArrayList<>(), new ArrayList<>(), disruption,
                new TodInformation("flexo", webUrl), null, false, false, false, false, false, "On demand to Ecully", "", "");
    }

    /**
     * Opens the trip details screen with these sections, as the screen before it would.
     */
    public static TripDetailsActivity open(SectionViewModel... sections) {
        // The intent is built on the application context, and the sections travel in it as an
        // ArrayList.
        Context app = RuntimeEnvironment.getApplication();
        // setup() takes the activity through create, start and resume to visible, so the list is
        // laid out and its holders are bound when this returns.
        return Robolectric.buildActivity(TripDetailsActivity.class,
                TripDetailsActivity.newIntent(app, new ArrayList<>(Arrays.asList(sections)))).setup().get();
    }

    /**
     * @return the next departures panel of the section at this position, once the fragment shows
     * the server's answer
     */
    public static TextView awaitNextDepartures(TripDetailsActivity activity, int position) throws InterruptedException {
        // The holder is found before waiting, so the position must already be laid out, or the
        // lookup fails on null.
        TextView times = ((RecyclerView.ViewHolder) holder(activity, position)).itemView.findViewById(R.id.next_departure__times);
        // At most 200 rounds of 10 ms, about 2 s. It stops at the first non-empty text and returns
        // the panel even if it is still empty, so the caller's assertion reports the failure.
        for (int wait = 0; wait < 200 && times.getText().length() == 0; wait++) {
            Thread.sleep(10);
            // The answer arrives from another thread. Idling runs what was posted to the main
            // thread, so the panel text can change.
            shadowOf(activity.getMainLooper()).idle();
        }
        return times;
    }

    public static RecyclerView sectionList(TripDetailsActivity activity) {
        // Relies on the activity's content having the section list as its first child.
        return (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * The cast is to whatever type the caller's variable has. A wrong type fails with
     * ClassCastException at the caller, and a position that is not laid out gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T holder(TripDetailsActivity activity, int position) {
        return (T) sectionList(activity).findViewHolderForAdapterPosition(position);
    }
}
