/*
 * Runs DeleteFavoriteUseCase against a Robolectric database and a MockWebServer, and checks which
 * answers it posts, which requests it sends and which rows remain. deleteHome seeds the tables,
 * queues the canned server replies, builds the Retrofit API on the server's URL and then runs the
 * use case once. The cases are a logged user whose favourite is on the server, rejected
 * credentials, any other server error, a favourite stored only locally, and no user at all.
 */
package fr.ixsator.product.data.database;

import fr.ixsator.product.AnswerRecorder;
import fr.ixsator.product.data.database.upgrade.UpgradeProcessFactory;
import fr.ixsator.product.data.http.WebFavoriteProvider;
import fr.ixsator.product.data.http.retrofit.RetroFitHttpRequestMaker;
import fr.ixsator.product.data.http.retrofit.RetroFitRestApi;
import fr.ixsator.product.domain.eventbus.AnswerFactory;
import fr.ixsator.product.domain.eventbus.answer.DeleteFavoriteFinishedAnswer;
import fr.ixsator.product.domain.eventbus.answer.FavoriteUnknownErrorAnswer;
import fr.ixsator.product.domain.eventbus.answer.FavoritesAnswer;
import fr.ixsator.product.domain.eventbus.answer.LocalFavoritesAnswer;
import fr.ixsator.product.domain.eventbus.answer.UserErrorAnswer;
import fr.ixsator.product.domain.model.Favorite;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;
import fr.ixsator.product.domain.type.ErrorContextType;
import fr.ixsator.product.domain.type.FavoriteType;
import fr.ixsator.product.domain.usecase.DeleteFavoriteUseCase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeleteFavoriteTest {

    /**
     * Each test instance gets its own server and database, and close releases both after the test.
     */
    private final MockWebServer server = new MockWebServer();
    private final DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), new TableOperationsImpl(), new UpgradeProcessFactory());
    /**
     * Collects answers in posting order; the tests index into this list.
     */
    private final AnswerRecorder recorder = new AnswerRecorder();

    @After
    public void close() throws Exception {
        helper.close();
        server.shutdown();
    }

    /**
     * Stores the favourite "Home" locally and, under the server's id 7, as the server's copy.
     */
    private List<Object> deleteHome(boolean loggedUser, boolean onServer, MockResponse... responses) {
        // The tests without this user row expect local deletion and no request at all.
        if (loggedUser) {
            helper.getRuntimeExceptionDao(UserTable.class).create(new UserTable("u1", "C1"));
        }
        if (onServer) {
            helper.getRuntimeExceptionDao(FavoriteServerTable.class).create(new FavoriteServerTable(7, "stop:1201", FavoriteType.STOP, "Home"));
        }
        helper.getRuntimeExceptionDao(FavoriteLocalTable.class).create(new FavoriteLocalTable("stop:1201", FavoriteType.STOP, "Home"));
        // Replies are served one per request, in the order they are queued.
        for (MockResponse response : responses) {
            server.enqueue(response);
        }
        RetroFitRestApi api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(RetroFitRestApi.class);
        // The checks right after rely on execute having posted every answer before it returns.
        new DeleteFavoriteUseCase(recorder.eventBus, new AnswerFactory(), new UserRepositoryImpl(helper), new WebFavoriteProvider(new RetroFitHttpRequestMaker(api)),
                new FavoritesServerRepositoryImpl(helper), new FavoritesLocalRepositoryImpl(helper), "stop:1201", FavoriteType.STOP, "Home").execute();
        // Every path must end with DeleteFavoriteFinishedAnswer as the last answer.
        assertTrue(recorder.answers.get(recorder.answers.size() - 1) instanceof DeleteFavoriteFinishedAnswer);
        return recorder.answers;
    }

    /**
     * Counts the rows of the three tables. For example, (1, 0, 1) means the user stays, the server
     * copy is gone and the local row remains.
     */
    private void assertRows(int users, int serverFavorites, int localFavorites) {
        assertEquals(users, helper.getRuntimeExceptionDao(UserTable.class).countOf());
        assertEquals(serverFavorites, helper.getRuntimeExceptionDao(FavoriteServerTable.class).countOf());
        assertEquals(localFavorites, helper.getRuntimeExceptionDao(FavoriteLocalTable.class).countOf());
    }

    @Test
    public void loggedUserDeletesOnTheServerAndGetsTheServersList() throws Exception {
        // The first reply acknowledges the deletion; the second gives the server's list after it,
        // holding only favourite 8.
        List<Object> answers = deleteHome(true, true, new MockResponse().setBody("{\"statusCode\":200}"),
                new MockResponse().setBody("{\"statusCode\":200,\"favorites\":[{\"id\":8,\"key\":\"line:T1\",\"type\":\"LINE\",\"label\":\"\"}]}"));

        // There are two answers: the refreshed FavoritesAnswer, then the finish.
        assertEquals(2, answers.size());
        Favorite favorite = ((FavoritesAnswer) answers.get(0)).getFavorites().get(0);
        assertEquals(8, favorite.getId());
        assertEquals("line:T1", favorite.getKey());
        assertEquals(FavoriteType.LINE, favorite.getType());
        // The deletion names the server's id 7 rather than the local key, and the list is then
        // fetched for the same user.
        assertEquals("/api/users/v1/Favorites?UserId=u1&Type=STOP&Id=7", server.takeRequest().getPath());
        assertEquals("/api/users/v1/Favorites?UserId=u1", server.takeRequest().getPath());
        // Only the server copy is removed; the user and the local favourite stay.
        assertRows(1, 0, 1);
    }

    @Test
    public void badCredentialsLogTheUserOutAndDeleteLocally() {
        // An HTTP 401 with statusCode 401 must come out as ERROR_BAD_MAIL_OR_PASSWORD.
        List<Object> answers = deleteHome(true, true, new MockResponse().setResponseCode(401).setBody("{\"statusCode\":401}"));

        // There are three answers: the user error, the local list, then the finish.
        assertEquals(3, answers.size());
        UserErrorAnswer error = (UserErrorAnswer) answers.get(0);
        assertEquals(StatusCodeType.ERROR_BAD_MAIL_OR_PASSWORD, error.getStatusCode());
        assertEquals(ErrorContextType.FROM_DELETE_FAVORITE.getCode(), error.getErrorContext());
        assertFalse(error.isRetry());
        assertTrue(answers.get(1) instanceof LocalFavoritesAnswer);
        // All three tables are emptied: the user is logged out and both copies of the favourite
        // are gone.
        assertRows(0, 0, 0);
    }

    @Test
    public void otherServerErrorRemovesNothing() {
        // An HTTP 500 with no body.
        List<Object> answers = deleteHome(true, true, new MockResponse().setResponseCode(500));

        assertEquals(2, answers.size());
        assertTrue(answers.get(0) instanceof FavoriteUnknownErrorAnswer);
        // Nothing is removed: the user, the server copy and the local favourite all remain.
        assertRows(1, 1, 1);
    }

    @Test
    public void loggedUserWithoutTheFavoriteOnTheServerOnlyFinishes() {
        // Only the finish is posted, because without a server copy no request is made and the
        // local row is kept.
        assertEquals(1, deleteHome(true, false).size());
        assertEquals(0, server.getRequestCount());
        assertRows(1, 0, 1);
    }

    @Test
    public void userNotLoggedDeletesLocally() {
        List<Object> answers = deleteHome(false, false);

        // There are two answers: the local list, then the finish.
        assertEquals(2, answers.size());
        assertTrue(answers.get(0) instanceof LocalFavoritesAnswer);
        assertEquals(0, server.getRequestCount());
        assertRows(0, 0, 0);
    }
}
