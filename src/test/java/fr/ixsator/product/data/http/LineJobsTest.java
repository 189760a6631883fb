/*
 * Exercises WebLineProvider against a MockWebServer: line hours, line details and search,
 * structuring lines, shapes, stop hours and next line hours. The direct provider calls are
 * synchronous, so each test can enqueue responses, call the provider and then read back the
 * decoded request it sent. Robolectric supplies an application Context whose SharedPreferences
 * feed the provider's user language and the location used by the next-line-hours use cases.
 * Journey times arrive as second offsets, and the assertions check which reference moment each
 * call adds them to.
 */
package fr.ixsator.product.data.http;

import android.content.Context;

import fr.ixsator.product.AnswerRecorder;
import fr.ixsator.product.data.http.retrofit.RetroFitHttpRequestMaker;
import fr.ixsator.product.data.http.retrofit.RetroFitRestApi;
import fr.ixsator.product.data.infrastructure.date.DateConfig;
import fr.ixsator.product.data.infrastructure.date.DateTimeManagerImpl;
import fr.ixsator.product.data.infrastructure.location.PositionManagerImpl;
import fr.ixsator.product.data.infrastructure.preferences.CommonLocationPreferenceImpl;
import fr.ixsator.product.data.infrastructure.preferences.UserPreferencesImpl;
import fr.ixsator.product.data.translator.ItineraryTranslator;
import fr.ixsator.product.data.translator.JourneyTranslator;
import fr.ixsator.product.data.translator.LineTranslator;
import fr.ixsator.product.data.translator.TripPointTranslator;
import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.answer.NextLineHoursAnswer;
import fr.ixsator.product.domain.eventbus.answer.NextLineHoursErrorAnswer;
import fr.ixsator.product.domain.model.Line;
import fr.ixsator.product.domain.model.StopSchedules;
import fr.ixsator.product.domain.repository.response.GetLineHoursReply;
import fr.ixsator.product.domain.repository.response.GetLinesDetailsReply;
import fr.ixsator.product.domain.repository.response.GetStopLineHourReply;
import fr.ixsator.product.domain.repository.response.GetStructuringLineReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;
import fr.ixsator.product.domain.type.TripPointType;
import fr.ixsator.product.domain.type.ZoomLevelStructuringLineType;
import fr.ixsator.product.domain.usecase.GetNextLineHoursByIndexUseCase;
import fr.ixsator.product.domain.usecase.GetNextLineHoursUseCase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LineJobsTest {

    /**
     * Line fixture with a color, an exceptional-timetable flag and the LOW zoom level that the
     * structuring-line grouping relies on.
     */
    private static final String LINE = "{\"id\":1,\"number\":\"T1\",\"name\":\"Gare - Campus\",\"color\":\"#E2001A\","
            + "\"hasExceptionalTimetable\":true,\"zoomLevel\":\"LOW\"}";
    private static final String STOP = "{\"id\":1103,\"name\":\"Campus\",\"latitude\":45.7,\"longitude\":4.8}";
    /**
     * Format template for one vehicle journey: the id number, the flagged boolean and the second
     * offset of its single stop time. With a reference date D and 60 seconds, the translated time
     * is D plus 60000 milliseconds.
     */
    private static final String JOURNEY = "{\"id\":\"j%d\",\"flagged\":%b,\"times\":[{\"tripPointId\":1103,\"seconds\":%d}]}";
    /**
     * Response shared by the four line-hours calls: one line, one stop and one journey at 60
     * seconds.
     */
    private static final String LINE_HOURS = "{\"statusCode\":200,\"data\":{\"line\":" + LINE + ",\"tripPoints\":[" + STOP
            + "],\"vehicleJourneys\":[" + String.format(JOURNEY, 1, false, 60) + "]}}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Robolectric's application context backs the preference classes used below.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DateTimeManagerImpl dateTimeManager = new DateTimeManagerImpl();
    private final WebLineProvider provider;

    /**
     * The same LineTranslator and JourneyTranslator instances are shared by the other translators.
     * UserPreferencesImpl reads its values from this Context, so preferences written in a test
     * reach the provider's later requests.
     */
    public LineJobsTest() {
        RetroFitRestApi api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(RetroFitRestApi.class);
        LineTranslator lineTranslator = new LineTranslator();
        JourneyTranslator journeyTranslator = new JourneyTranslator(lineTranslator);
        provider = new WebLineProvider(new RetroFitHttpRequestMaker(api), lineTranslator, journeyTranslator,
                new TripPointTranslator(journeyTranslator), new ItineraryTranslator(), dateTimeManager,
                new UserPreferencesImpl(context), new DateConfig(dateTimeManager));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Each body is served with the default HTTP 200, one per request, in the order given.
     */
    private void enqueue(String... bodies) {
        for (String body : bodies) {
            server.enqueue(new MockResponse().setBody(body));
        }
    }

    /**
     * Decodes the recorded path so the assertions can compare it with plain text, whatever
     * percent-encoding the query carries.
     */
    private String takePath() throws Exception {
        return URLDecoder.decode(server.takeRequest().getPath(), "UTF-8");
    }

    private HttpUrl takeUrl() throws InterruptedException {
        return server.takeRequest().getRequestUrl();
    }

    /**
     * Local midnight of the current day. This is the reference the provider uses when a call
     * passes no date, as in getLineHours and getNextStopHours.
     */
    private static Date startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Checks the fields every line-hours reply shares. The journey's 60-second offset must land
     * exactly 60000 milliseconds after dateRef, which pins down which reference date each provider
     * method uses.
     */
    private static void assertHours(GetLineHoursReply reply, Date dateRef) {
        assertEquals(StatusCodeType.SUCCESS, reply.getStatusCode());
        assertEquals("j1", reply.getHours().get(0).getId());
        assertEquals("T1", reply.getLine().getNumber());
        assertEquals(dateRef.getTime() + 60000, reply.getHours().get(0).getDate().getTime());
        assertEquals(1103, reply.getTripPoints().get(0).getId());
        assertEquals(TripPointType.PHYSICAL_STOP, reply.getTripPoints().get(0).getType());
    }

    @Test
    public void lineHoursInTheirFourForms() throws Exception {
        // Four copies because each of the four provider calls below consumes one response.
        enqueue(LINE_HOURS, LINE_HOURS, LINE_HOURS, LINE_HOURS);

        // Without a date argument, the offsets are counted from today's midnight.
        assertHours(provider.getLineHours(1, 2), startOfToday());
        assertEquals("/api/mobile/v1/GetCurrentVehicleJourney?LineId=1&Direction=2", takePath());

        // With a full date-time, the offsets are counted from that parsed moment, and the stop id
        // is sent as Index.
        assertHours(provider.getLineHoursForStop(1, 2, "2026-05-04T06:00:00", 1103, "X", 3), dateTimeManager.parseDate("2026-05-04T06:00:00"));
        assertEquals("/api/transport/v3/timetable/GetLineHours/json?LineId=1&Direction=2&DateTime=2026-05-04T06:00:00&Index=1103"
                + "&TimeTableType=X&MaxVehicleJourneys=3", takePath());

        // With a day-only string, the reference is that day's start, taken from parseDay.
        assertHours(provider.getLineHoursForDirection(1, 2, "2026-05-04", "X", 3), dateTimeManager.parseDay("2026-05-04"));
        assertEquals("/api/transport/v3/timetable/GetLineHours/json?LineId=1&Direction=2&DateTime=2026-05-04&TimeTableType=X"
                + "&MaxVehicleJourneys=3", takePath());

        // The vehicle journey id is sent instead of an index, and the reference is the day parsed
        // with parseDay.
        assertHours(provider.getLineHoursForStopAndDirection(1, 2, "2026-05-04T00:00:00", "1-2-06:00", "X"), dateTimeManager.parseDay("2026-05-04"));
        assertEquals("/api/transport/v3/timetable/GetLineHours/json?LineId=1&Direction=2&DateTime=2026-05-04T00:00:00"
                + "&VehicleJourneyId=1-2-06:00&TimeTableType=X", takePath());
    }

    @Test
    public void linesDetailsSearchAndStructuringLines() throws Exception {
        // Stores the user language under the key the preferences read, so the details request must
        // carry lang=fr.
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("label", "fr").commit();
        // The second line has no color and a MEDIUM zoom level. It checks the Line.DEFAULT_COLOR
        // fallback and the grouping by zoom level.
        String lines = "{\"statusCode\":200,\"lines\":[" + LINE + ",{\"id\":12,\"number\":\"12\",\"name\":\"Port\",\"zoomLevel\":\"MEDIUM\"}]}";
        // Four responses, one each for the details call, the two searches and the structuring-line
        // call.
        enqueue(lines, lines, lines, lines);

        GetLinesDetailsReply details = provider.getLinesDetails(1, "2026-05-04T00:00:00");
        // Reported true because the first line in the response has hasExceptionalTimetable set.
        assertTrue(details.hasExceptionalTimetable());
        assertEquals(Line.DEFAULT_COLOR, details.getLines().get(1).getColor());
        assertEquals("#E2001A", details.getLines().get(0).getColor());
        HttpUrl url = takeUrl();
        assertEquals("/api/transport/v3/line/GetLinesDetails/json", url.encodedPath());
        assertEquals("1", url.queryParameter("LineIds"));
        assertEquals("fr", url.queryParameter("lang"));

        // When the position flag is false, only Keywords and OnlyPublished are sent. When it is
        // true, Latitude and Longitude are appended as well.
        assertEquals(2, provider.searchLines("port", 45.7, 4.8, false).getLines().size());
        assertEquals("/api/mobile/v1/GetLines?Keywords=port&OnlyPublished=true", takePath());
        assertEquals("12", provider.searchLines("port", 45.7, 4.8, true).getLines().get(1).getNumber());
        assertEquals("/api/mobile/v1/GetLines?Keywords=port&OnlyPublished=true&Latitude=45.7&Longitude=4.8", takePath());

        // Lines are grouped by zoom level. HIGH has no lines in the response but still maps to an
        // empty list, not to a missing key.
        GetStructuringLineReply structuring = provider.getStructuringLine();
        assertEquals(StatusCodeType.SUCCESS, structuring.getStatusCode());
        assertEquals(1, structuring.getLines().get(ZoomLevelStructuringLineType.LOW).get(0).getId());
        assertEquals(12, structuring.getLines().get(ZoomLevelStructuringLineType.MEDIUM).get(0).getId());
        assertTrue(structuring.getLines().get(ZoomLevelStructuringLineType.HIGH).isEmpty());
        assertEquals("/api/mobile/v1/StructuringLines", takePath());
    }

    @Test
    public void shapesAndStopHours() throws Exception {
        // Timetable with two journeys for stop 1103: j1 unflagged at 60 seconds and j2 flagged at
        // 120 seconds.
        String timeTable = "{\"statusCode\":200,\"timeTable\":{\"tripPoints\":[" + STOP + "],\"vehicleJourneys\":["
                + String.format(JOURNEY, 1, false, 60) + "," + String.format(JOURNEY, 2, true, 120) + "]}}";
        // The responses are served in call order: shapes, next stop hours, then stop line hour.
        enqueue("{\"statusCode\":200,\"shapes\":[\"45.7,4.8 45.8,4.9\"]}", timeTable, timeTable);

        assertEquals(Arrays.asList("45.7,4.8 45.8,4.9"), provider.getLinesShapes(1, 2, "2026-05-04T00:00:00").getShapes());
        assertEquals("/api/transport/v3/line/GetLinesShapes/json?LineIds=1&Direction=2&DateTime=2026-05-04T00:00:00", takePath());

        // Stop ids are joined with commas into StopIds. Journey j2 at 120 seconds becomes today's
        // midnight plus 120000 milliseconds under stop 1103.
        Map<Integer, List<StopSchedules>> next = provider.getNextStopHours(1, 2, Arrays.asList(1103, 1104), 2).getStopHours();
        assertEquals(startOfToday().getTime() + 120000, next.get(1103).get(1).getDate().getTime());
        assertTrue(next.get(1103).get(1).isFlagged());
        HttpUrl url = takeUrl();
        assertEquals("1103,1104", url.queryParameter("StopIds"));
        assertEquals("2", url.queryParameter("MaxItemsByStop"));

        GetStopLineHourReply stopHours = provider.getStopLineHour(1, 1103, "X", "2026-05-04T00:00:00");
        assertEquals(StatusCodeType.SUCCESS, stopHours.getStatusCode());
        // For getStopLineHour, the offsets are counted from the start of the requested day, so j1
        // lands 60000 milliseconds after it.
        assertEquals(dateTimeManager.parseDay("2026-05-04").getTime() + 60000, stopHours.getStopSchedules().get(1103).get(0).getDate().getTime());
        assertEquals("Campus", stopHours.getTripPoint().getName());
        assertTrue(stopHours.hasExceptionalTimetable());
        assertEquals("/api/transport/v3/timetable/GetStopHours/json?LineId=1&StopIds=1103&DateTime=2026-05-04T00:00:00&TimeTableType=X",
                takePath());
    }

    /**
     * Writes a common position whose accuracy varies per test and a fixed user position into the
     * location preferences. The two next-line-hours tests show that accuracy 10 sends the common
     * coordinates, while 500 sends the user coordinates.
     */
    private void storeLocations(int commonAccuracy) {
        context.getSharedPreferences("location", Context.MODE_PRIVATE).edit()
                .putString("common_latitude", "45.75").putString("common_longitude", "4.85").putInt("common_accuracy", commonAccuracy)
                .putString("user_latitude", "45.5").putString("user_longitude", "4.5").putInt("user_accuracy", 5)
                .putInt("accuracy", 100).commit();
    }

    @Test
    public void nextLineHoursAtTheCommonLocationWhenAccurate() throws Exception {
        storeLocations(10);
        // Next-line-hours responses carry a single tripPoint and here one journey 300 seconds out.
        enqueue("{\"statusCode\":200,\"data\":{\"line\":" + LINE + ",\"tripPoint\":" + STOP + ",\"vehicleJourneys\":["
                + String.format(JOURNEY, 1, false, 300) + "]}}");
        AnswerRecorder recorder = new AnswerRecorder();
        // Offsets in this reply are counted from the current time, so the expected date falls
        // between before plus 300000 and the time after the call plus 300000.
        long before = System.currentTimeMillis();

        new GetNextLineHoursUseCase(recorder.eventBus, new AnswerFactory(), provider, new CommonLocationPreferenceImpl(context),
                new PositionManagerImpl(), 1, 1103).execute();

        NextLineHoursAnswer answer = recorder.single(NextLineHoursAnswer.class);
        assertEquals(1103, answer.getStopId());
        assertEquals("T1", answer.getLine().getNumber());
        long date = answer.getHours().get(0).getDate().getTime();
        assertTrue(date >= before + 300000 && date <= System.currentTimeMillis() + 300000);
        // The stop id passed to the use case goes out as the Direction parameter, and Lat and Lon
        // come from the common position.
        assertEquals("/api/mobile/v1/GetNextLineHours?LineId=1&Direction=1103&Lat=45.75&Lon=4.85", takePath());
    }

    @Test
    public void nextLineHoursByIndexAtTheUserLocationOtherwiseAndEmptyHours() throws Exception {
        storeLocations(500);
        // An empty journey list makes the use case post an error answer instead of hours.
        enqueue("{\"statusCode\":200,\"data\":{\"line\":" + LINE + ",\"tripPoint\":" + STOP + ",\"vehicleJourneys\":[]}}");
        AnswerRecorder recorder = new AnswerRecorder();

        new GetNextLineHoursByIndexUseCase(recorder.eventBus, new AnswerFactory(), provider, new CommonLocationPreferenceImpl(context),
                new PositionManagerImpl(), 1, 1103, 2).execute();

        NextLineHoursErrorAnswer answer = recorder.single(NextLineHoursErrorAnswer.class);
        assertEquals(StatusCodeType.NO_SOLUTION, answer.getStatusCode());
        assertEquals(1103, answer.getStopId());
        // The user position is sent because the common accuracy is 500, and the extra index
        // argument is appended as Index.
        assertEquals("/api/mobile/v1/GetNextLineHours?LineId=1&Direction=1103&Lat=45.5&Lon=4.5&Index=2", takePath());
    }

    @Test
    public void failedRequests() throws Exception {
        // HTTP 500 with no body maps to UNKNOWN_ERROR for getLineHours.
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(StatusCodeType.UNKNOWN_ERROR, provider.getLineHours(1, 2).getStatusCode());

        server.enqueue(new MockResponse().setResponseCode(404).setBody("{\"statusCode\":404}"));
        // For getLineHoursAtPosition with null position arguments, a 404 maps to
        // CALENDAR_EXTENSION.
        assertEquals(StatusCodeType.CALENDAR_EXTENSION, provider.getLineHoursAtPosition(1, 2, null, null).getStatusCode());

        // For getStopLineHour, a 500 with a body gives NO_SOLUTION and leaves
        // hasExceptionalTimetable false.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"statusCode\":500}"));
        GetStopLineHourReply stopHours = provider.getStopLineHour(1, 1103, "X", "2026-05-04T00:00:00");
        assertEquals(StatusCodeType.NO_SOLUTION, stopHours.getStatusCode());
        assertFalse(stopHours.hasExceptionalTimetable());

        // Shutting the server down makes the next connection fail, which the provider reports as
        // NETWORK_ISSUE.
        server.shutdown();
        assertEquals(StatusCodeType.NETWORK_ISSUE, provider.getLinesShapes(1, 2, "").getStatusCode());
    }
}
