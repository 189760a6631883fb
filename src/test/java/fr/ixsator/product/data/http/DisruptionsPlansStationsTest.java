/*
 * Runs the disruption, plan and station use cases against a local MockWebServer and checks both
 * what they post on the event bus and which HTTP requests they send. Every use case gets a
 * RetroFitHttpRequestMaker whose Retrofit base URL is the mock server's root, so each API path is
 * served from the queue of canned responses. Tests enqueue responses in the order the code under
 * test issues its requests, then read those requests back in the same order. The AnswerRecorder
 * collects every posted answer so a test can fetch one by type.
 */
package fr.ixsator.product.data.http;

import fr.ixsator.product.AnswerRecorder;
import fr.ixsator.product.data.http.retrofit.RetroFitHttpRequestMaker;
import fr.ixsator.product.data.http.retrofit.RetroFitRestApi;
import fr.ixsator.product.data.infrastructure.date.DateTimeManagerImpl;
import fr.ixsator.product.data.translator.DisruptionTranslator;
import fr.ixsator.product.data.translator.JourneyTranslator;
import fr.ixsator.product.data.translator.LineTranslator;
import fr.ixsator.product.data.translator.PlanTranslator;
import fr.ixsator.product.data.translator.TripPointTranslator;
import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.answer.LineDisruptionsAnswer;
import fr.ixsator.product.domain.eventbus.answer.LineDisruptionsErrorAnswer;
import fr.ixsator.product.domain.eventbus.answer.PlansAnswer;
import fr.ixsator.product.domain.eventbus.answer.PlansErrorAnswer;
import fr.ixsator.product.domain.eventbus.answer.StopDisruptionsAnswer;
import fr.ixsator.product.domain.eventbus.answer.SubwayStationsAnswer;
import fr.ixsator.product.domain.eventbus.answer.SubwayStationsErrorAnswer;
import fr.ixsator.product.domain.eventbus.answer.TrainStationsAnswer;
import fr.ixsator.product.domain.model.Disruption;
import fr.ixsator.product.domain.model.PlanSection;
import fr.ixsator.product.domain.model.trippoint.TripPoint;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;
import fr.ixsator.product.domain.type.AccessibilityType;
import fr.ixsator.product.domain.type.TripPointType;
import fr.ixsator.product.domain.usecase.GetAllPlanUseCase;
import fr.ixsator.product.domain.usecase.GetAllStationsSchedulesUseCase;
import fr.ixsator.product.domain.usecase.GetDisruptionsAtStopUseCase;
import fr.ixsator.product.domain.usecase.GetLineDisruptionsUseCase;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DisruptionsPlansStationsTest {

    /**
     * Disruption JSON reused inside the stop and line response bodies. The id, title and message
     * assertions check that these fields survive translation.
     */
    private static final String DISRUPTION = "{\"id\":\"D1\",\"title\":\"Works\",\"message\":\"Exit B is closed.\"}";
    /**
     * Error body paired with HTTP 404 in the failure tests; both cases expect
     * StatusCodeType.NOT_FOUND.
     */
    private static final String NOT_FOUND = "{\"statusCode\":404}";

    private final MockWebServer server = new MockWebServer();
    /**
     * Gson parses the canned JSON bodies. JUnit 4 builds a new test instance for each test, so
     * each test starts with a fresh server, request maker and recorder.
     */
    private final HttpRequestMaker requestMaker = new RetroFitHttpRequestMaker(new Retrofit.Builder()
            .baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
            .create(RetroFitRestApi.class));
    private final DateTimeManagerImpl dateTimeManager = new DateTimeManagerImpl();
    private final AnswerRecorder recorder = new AnswerRecorder();
    private final AnswerFactory answerFactory = new AnswerFactory();
    /**
     * The language argument appears as a path segment of the disruption URLs, for example the
     * byLogicalStop path asserted below.
     */
    private final WebDisruptionProvider disruptionProvider =
            new WebDisruptionProvider(requestMaker, new DisruptionTranslator(), new LineTranslator(), "en");

    @After
    public void stopServer() throws Exception {
        // Stops the mock server after every test so no server outlives the test that created it.
        server.shutdown();
    }

    /**
     * MockWebServer serves queued responses first in, first out, one per incoming request.
     */
    private void enqueue(int status, String body) {
        server.enqueue(new MockResponse().setResponseCode(status).setBody(body));
    }

    /**
     * takeRequest blocks until the next request has arrived, so calls return requests in the order
     * they were sent.
     */
    private HttpUrl takeUrl() throws InterruptedException {
        return server.takeRequest().getRequestUrl();
    }

    @Test
    public void disruptionsAtAStopAreAskedForNow() throws Exception {
        enqueue(200, "{\"statusCode\":200,\"disruptions\":[" + DISRUPTION + "]}");
        // The lower bound is rounded down to whole seconds, because the Date query parameter is
        // parsed back without milliseconds. For example, 1700000000123 becomes 1700000000000, so a
        // request sent in the same second still satisfies asked >= before.
        long before = System.currentTimeMillis() / 1000 * 1000;

        // The stop id 1101 must come back as the StopId query parameter, and the use case picks
        // the date itself, which should be the current time.
        new GetDisruptionsAtStopUseCase(recorder.eventBus, answerFactory, disruptionProvider, 1101, dateTimeManager).execute();

        Disruption disruption = recorder.single(StopDisruptionsAnswer.class).getDisruptions().get(0);
        assertEquals("D1", disruption.getId());
        assertEquals("Works", disruption.getTitle());
        assertEquals("Exit B is closed.", disruption.getMessage());
        HttpUrl url = takeUrl();
        assertEquals("/disrupt/api/v1/en/disruptions/byLogicalStop", url.encodedPath());
        assertEquals("1101", url.queryParameter("StopId"));
        long asked = dateTimeManager.parseDate(url.queryParameter("Date")).getTime();
        assertTrue(asked >= before && asked <= System.currentTimeMillis());
    }

    @Test
    public void lineDisruptionsComeWithTheLineAndItsAccessibility() throws Exception {
        // Two responses are queued because the line use case makes two requests: the line
        // attributes first, then the disruptions. The takeUrl order below checks that sequence.
        enqueue(200, "{\"statusCode\":200,\"accessibilities\":[\"WHEELCHAIR\",\"VISUAL\"]}");
        enqueue(200, "{\"statusCode\":200,\"disruptions\":[" + DISRUPTION + "],"
                + "\"line\":{\"id\":1,\"number\":\"T1\",\"name\":\"Gare - Campus\",\"color\":\"#E2001A\"}}");
        Date date = new Date(1798761600000L);

        new GetLineDisruptionsUseCase(recorder.eventBus, answerFactory, disruptionProvider, "1", date, dateTimeManager).execute();

        LineDisruptionsAnswer answer = recorder.single(LineDisruptionsAnswer.class);
        assertEquals("D1", answer.getDisruptions().get(0).getId());
        assertEquals("T1", answer.getLine().getNumber());
        assertEquals("#E2001A", answer.getLine().getColor());
        assertEquals(Arrays.asList(AccessibilityType.WHEELCHAIR, AccessibilityType.VISUAL), answer.getAccessibilityTypes());
        HttpUrl attributes = takeUrl();
        assertEquals("/api/transport/v3/line/GetLinesAttributes/json", attributes.encodedPath());
        assertEquals("1", attributes.queryParameter("LineIds"));
        // The attributes request formats the date with formatDate, while the disruptions request
        // at the later assertion uses formatDateTime for the same Date.
        assertEquals(dateTimeManager.formatDate(date), attributes.queryParameter("DateTime"));
        HttpUrl disruptions = takeUrl();
        assertEquals("/disrupt/api/v1/en/disruptions/byLine", disruptions.encodedPath());
        assertEquals("1", disruptions.queryParameter("LineId"));
        assertEquals(dateTimeManager.formatDateTime(date), disruptions.queryParameter("Date"));
    }

    @Test
    public void failingAttributesOrDisruptionsPostTheirError() throws Exception {
        // Case one: the attributes request fails. The error answer is posted and the disruptions
        // request is never made, so the server sees exactly one request.
        enqueue(404, NOT_FOUND);
        new GetLineDisruptionsUseCase(recorder.eventBus, answerFactory, disruptionProvider, "99", new Date(), dateTimeManager).execute();
        assertEquals(StatusCodeType.NOT_FOUND, recorder.single(LineDisruptionsErrorAnswer.class).getStatusCode());
        assertEquals(1, server.getRequestCount());
        // Clears the first run's answers so the next single lookup only sees what the second run
        // posts.
        recorder.answers.clear();

        // Case two: the attributes succeed with an empty list and the disruptions request gets the
        // 404, which still ends in a NOT_FOUND error answer.
        enqueue(200, "{\"statusCode\":200,\"accessibilities\":[]}");
        enqueue(404, NOT_FOUND);
        new GetLineDisruptionsUseCase(recorder.eventBus, answerFactory, disruptionProvider, "99", new Date(), dateTimeManager).execute();
        assertEquals(StatusCodeType.NOT_FOUND, recorder.single(LineDisruptionsErrorAnswer.class).getStatusCode());
    }

    /**
     * Queues one response, drops earlier answers and runs the plan use case for code 1. It returns
     * the single answer of any type, and the caller casts it to the success or error class it
     * expects. Clearing first lets planFailures call this three times in a row.
     */
    private Object planAnswer(MockResponse response) {
        server.enqueue(response);
        recorder.answers.clear();
        new GetAllPlanUseCase(recorder.eventBus, answerFactory, new WebPlansProvider(requestMaker, new PlanTranslator()), 1).execute();
        return recorder.single(Object.class);
    }

    @Test
    public void planSectionsOfACode() throws Exception {
        // The MockResponse status defaults to 200, so only the body decides success here.
        PlansAnswer answer = (PlansAnswer) planAnswer(new MockResponse().setBody("{\"statusCode\":200,\"sections\":[{\"id\":10,"
                + "\"title\":\"Network\",\"plans\":[{\"id\":101,\"name\":\"Tram\",\"url\":\"/plans/1_Tram.pdf\"}]}]}"));

        PlanSection section = answer.getPlanSections().get(0);
        assertEquals(10, section.getId());
        assertEquals("Network", section.getTitle());
        assertEquals("Tram", section.getPlans().get(0).getName());
        assertEquals("/plans/1_Tram.pdf", section.getPlans().get(0).getUrl());
        HttpUrl url = takeUrl();
        assertEquals("/api/info/v1/GetFileSection/json", url.encodedPath());
        // The code passed to the use case is sent as the Code query parameter.
        assertEquals("1", url.queryParameter("Code"));
    }

    @Test
    public void planFailures() {
        // Three outcomes map to three codes. HTTP 200 with no sections gives NO_SOLUTION, HTTP 500
        // gives UNKNOWN_ERROR, and a connection dropped before any response gives NETWORK_ISSUE.
        assertEquals(StatusCodeType.NO_SOLUTION, ((PlansErrorAnswer) planAnswer(
                new MockResponse().setBody("{\"statusCode\":200,\"sections\":[]}"))).getStatusCode());
        assertEquals(StatusCodeType.UNKNOWN_ERROR, ((PlansErrorAnswer) planAnswer(
                new MockResponse().setResponseCode(500))).getStatusCode());
        assertEquals(StatusCodeType.NETWORK_ISSUE, ((PlansErrorAnswer) planAnswer(
                new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))).getStatusCode());
    }

    /**
     * Written by the storing callback passed to the stations use case, so the test can check what
     * the use case hands over to be stored.
     */
    private List<TripPoint> storedStations;

    /**
     * The lambda is the use case's storage callback; it keeps the trip point list the use case
     * passes to it.
     */
    private void runStations() {
        new GetAllStationsSchedulesUseCase(recorder.eventBus, answerFactory,
                new WebTripPointsProvider(requestMaker, new TripPointTranslator(new JourneyTranslator(new LineTranslator()))),
                tripPoints -> storedStations = tripPoints).execute();
    }

    @Test
    public void subwayThenTrainStations() throws Exception {
        // The first response answers the subway request and the second answers the train request,
        // matching the PointTypes order asserted at the end.
        enqueue(200, "{\"statusCode\":200,\"tripPoints\":[{\"id\":2001,\"name\":\"Gare\",\"latitude\":45.7,\"longitude\":4.8}]}");
        enqueue(200, "{\"statusCode\":200,\"tripPoints\":[{\"id\":3001,\"name\":\"Gare Rail\",\"latitude\":45.7,\"longitude\":4.8}]}");

        runStations();

        TripPoint subway = ((SubwayStationsAnswer) recorder.answers.get(0)).getTripPoints().get(0);
        assertEquals(2001, subway.getId());
        assertEquals(TripPointType.SUBWAY_STATION, subway.getType());
        TripPoint train = ((TrainStationsAnswer) recorder.answers.get(1)).getTripPoints().get(0);
        assertEquals("Gare Rail", train.getName());
        assertEquals(TripPointType.TRAIN_STATION, train.getType());
        // The stored list holds the subway point followed by the train point, each translated with
        // its own TripPointType.
        assertEquals(Arrays.asList(subway, train), storedStations);
        HttpUrl subwayUrl = takeUrl();
        assertEquals("/api/transport/v3/trippoint/GetTripPoints/json", subwayUrl.encodedPath());
        assertEquals("SUBWAY_STATION", subwayUrl.queryParameter("PointTypes"));
        assertEquals("TRAIN_STATION", takeUrl().queryParameter("PointTypes"));
    }

    @Test
    public void trainsStillAnswerWhenTheSubwayFails() {
        // The subway request fails with 404 while the train request succeeds with an empty list.
        enqueue(404, NOT_FOUND);
        enqueue(200, "{\"statusCode\":200,\"tripPoints\":[]}");

        runStations();

        // Exactly two answers are posted, a subway error and then a train answer, so one failed
        // query does not stop the other.
        assertEquals(2, recorder.answers.size());
        assertEquals(StatusCodeType.NOT_FOUND, ((SubwayStationsErrorAnswer) recorder.answers.get(0)).getStatusCode());
        assertTrue(recorder.answers.get(1) instanceof TrainStationsAnswer);
    }
}
