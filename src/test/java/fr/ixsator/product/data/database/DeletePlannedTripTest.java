/*
 * Runs DeletePlannedTripUseCase against a Robolectric database and a MockWebServer. fill stores an
 * optional user and one planned trip that may point to a watchdog and a scheduled watchdog.
 * deleteTrip queues one reply per status code and runs the use case on a trip id. The tests check
 * the order of the answers, the deletion requests and their JSON bodies, the failures kept in
 * WatchdogDeletionFailureTable, and that the trip details cache row is still there. The last test
 * checks that an upgrade from 1 to 2 empties the tables and leaves them usable.
 */
package fr.ixsator.product.data.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import fr.ixsator.product.AnswerRecorder;
import fr.ixsator.product.data.database.upgrade.UpgradeProcessFactory;
import fr.ixsator.product.data.http.WebWatchdogProvider;
import fr.ixsator.product.data.http.retrofit.RetroFitHttpRequestMaker;
import fr.ixsator.product.data.http.retrofit.RetroFitRestApi;
import fr.ixsator.product.data.infrastructure.date.DateTimeManagerImpl;
import fr.ixsator.product.data.translator.WatchdogTranslator;
import fr.ixsator.product.domain.DomainObjectFactory;
import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.answer.DeleteScheduledWatchdogAnswer;
import fr.ixsator.product.domain.eventbus.answer.DeleteWatchdogAnswer;
import fr.ixsator.product.domain.eventbus.answer.DeleteWatchdogErrorAnswer;
import fr.ixsator.product.domain.eventbus.answer.PlannedTripDeletedAnswer;
import fr.ixsator.product.domain.eventbus.answer.PlannedTripNotFoundAnswer;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;
import fr.ixsator.product.domain.usecase.DeletePlannedTripUseCase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeletePlannedTripTest {

    /**
     * Random ids, so the tests compare against these fields rather than fixed values.
     */
    private static final UUID TRIP = UUID.randomUUID();
    private static final UUID WATCHDOG = UUID.randomUUID();
    private static final UUID SCHEDULED = UUID.randomUUID();

    private final MockWebServer server = new MockWebServer();
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), new TableOperationsImpl(), new UpgradeProcessFactory());
    private final AnswerRecorder recorder = new AnswerRecorder();

    @After
    public void close() throws Exception {
        helper.close();
        server.shutdown();
    }

    /**
     * A null watchdogId or scheduledWatchdogId stores a trip without that watchdog.
     */
    private void fill(boolean loggedUser, UUID watchdogId, UUID scheduledWatchdogId) {
        if (loggedUser) {
            helper.getRuntimeExceptionDao(UserTable.class).create(new UserTable("u1", "C1"));
        }
        helper.getRuntimeExceptionDao(PlannedTripTable.class).create(new PlannedTripTable(TRIP, watchdogId, scheduledWatchdogId));
    }

    /**
     * Each code becomes an HTTP 200 reply whose body holds it, so 404 here is the statusCode field
     * and not the HTTP status.
     */
    private List<Object> deleteTrip(UUID tripId, int... statusCodes) {
        for (int statusCode : statusCodes) {
            server.enqueue(new MockResponse().setBody("{\"statusCode\":" + statusCode + "}"));
        }
        RetroFitRestApi api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(RetroFitRestApi.class);
        new DeletePlannedTripUseCase(recorder.eventBus, new AnswerFactory(), new PersistentPlannedTripRepositoryImpl(helper),
                new TripDetailsCacheRepositoryImpl(helper), new DomainObjectFactory(), tripId, new UserRepositoryImpl(helper),
                new WebWatchdogProvider(new RetroFitHttpRequestMaker(api), new WatchdogTranslator(), new DateTimeManagerImpl())).execute();
        // The recorder keeps its list across calls, so a second deleteTrip in one test appends to
        // the same answers.
        return recorder.answers;
    }

    /**
     * Expects the planned trip row to be gone while a TripDetailsCacheTable row under the same id
     * still exists.
     */
    private void assertTripDeleted(Object answer) {
        assertEquals(TRIP, ((PlannedTripDeletedAnswer) answer).getTripId());
        RuntimeExceptionDao<PlannedTripTable, UUID> plannedTrips = helper.getRuntimeExceptionDao(PlannedTripTable.class);
        RuntimeExceptionDao<TripDetailsCacheTable, UUID> cache = helper.getRuntimeExceptionDao(TripDetailsCacheTable.class);
        assertFalse(plannedTrips.idExists(TRIP));
        assertTrue(cache.idExists(TRIP));
    }

    private List<WatchdogDeletionFailureTable> failures() {
        return helper.getRuntimeExceptionDao(WatchdogDeletionFailureTable.class).queryForAll();
    }

    @Test
    public void deletesBothWatchdogsOnTheServerThenTheTrip() throws Exception {
        fill(true, WATCHDOG, SCHEDULED);

        List<Object> answers = deleteTrip(TRIP, 200, 200);

        // The answers come in a fixed order: the watchdog, then the scheduled watchdog, then the
        // deleted trip.
        assertEquals(WATCHDOG, ((DeleteWatchdogAnswer) answers.get(0)).getWatchdog().getId());
        assertEquals(SCHEDULED, ((DeleteScheduledWatchdogAnswer) answers.get(1)).getScheduledWatchdog().getId());
        assertTripDeleted(answers.get(2));
        // Requests are taken in the order they were sent; each body carries only the watchdog id.
        RecordedRequest request = server.takeRequest();
        assertEquals("/api/tripwatchdog/v1/DeleteWatchdog", request.getPath());
        assertEquals("{\"watchdogId\":\"" + WATCHDOG + "\"}", request.getBody().readUtf8());
        request = server.takeRequest();
        assertEquals("/api/tripwatchdog/v1/DeleteScheduledWatchdog", request.getPath());
        assertEquals("{\"watchdogId\":\"" + SCHEDULED + "\"}", request.getBody().readUtf8());
        assertTrue(failures().isEmpty());
    }

    @Test
    public void refusedDeletionIsRecordedAndTheScheduledOneIsStillDeletedBeforeTheTripRemoval() {
        fill(true, WATCHDOG, SCHEDULED);

        // The 404 refuses the first deletion, while the scheduled watchdog still gets 200.
        List<Object> answers = deleteTrip(TRIP, 404, 200);

        assertEquals(StatusCodeType.NOT_FOUND, ((DeleteWatchdogErrorAnswer) answers.get(0)).getStatusCode());
        assertEquals(SCHEDULED, ((DeleteScheduledWatchdogAnswer) answers.get(1)).getScheduledWatchdog().getId());
        assertTripDeleted(answers.get(2));
        // The refusal adds no extra answer: its error replaces the watchdog answer.
        assertEquals(3, answers.size());
        assertEquals(2, server.getRequestCount());
        // The refusal is recorded once, with scheduled false because it was the plain watchdog.
        assertEquals(1, failures().size());
        assertEquals(WATCHDOG, failures().get(0).watchdogId);
        assertFalse(failures().get(0).scheduled);
    }

    @Test
    public void withoutUserTheServerIsNotAskedAndNothingIsRecorded() {
        // With no user and no scheduled watchdog, there are no replies to queue.
        fill(false, WATCHDOG, null);

        List<Object> answers = deleteTrip(TRIP);

        // USER_NOT_CONNECTED is posted for the watchdog, yet the trip is still deleted and no
        // failure is recorded.
        assertEquals(StatusCodeType.USER_NOT_CONNECTED, ((DeleteWatchdogErrorAnswer) answers.get(0)).getStatusCode());
        assertTripDeleted(answers.get(1));
        assertEquals(0, server.getRequestCount());
        assertTrue(failures().isEmpty());
    }

    @Test
    public void tripWithoutWatchdogsAndTripThatIsNotThere() {
        fill(true, null, null);

        // A trip without watchdogs gets a single answer: its deletion.
        assertTripDeleted(deleteTrip(TRIP).get(0));
        UUID other = UUID.randomUUID();
        // The recorder still holds the first call's answer, so the second call's not-found answer
        // is at index 1.
        assertEquals(other, ((PlannedTripNotFoundAnswer) deleteTrip(other).get(1)).getTripId());
        assertEquals(2, recorder.answers.size());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void upgradeDropsAndRecreatesTheTables() {
        fill(true, WATCHDOG, null);

        // Calls onUpgrade directly, from version 1 to 2, on the open database.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);

        assertEquals(0, helper.getRuntimeExceptionDao(PlannedTripTable.class).countOf());
        assertEquals(0, helper.getRuntimeExceptionDao(UserTable.class).countOf());
        // Filling again after the upgrade shows that the tables were recreated and still store the
        // watchdog link.
        fill(true, WATCHDOG, null);
        assertEquals(WATCHDOG, new PersistentPlannedTripRepositoryImpl(helper).getWatchdog(TRIP).getId());
    }
}
