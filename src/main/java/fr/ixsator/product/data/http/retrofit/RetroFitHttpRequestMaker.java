/*
 * Adapts every HttpRequestMaker method to one RetroFitRestApi call run synchronously on the
 * caller's thread. An IOException from the network reaches the caller, while HTTP error codes come
 * back as an unsuccessful HttpCallback. Every method except downloadResource goes through the
 * static execute, which RetroFitAuthenticationHttpRequestMaker also uses, and integer lists are
 * flattened by join before sending. A few methods do more than pass arguments on: they reorder
 * them, fill fixed values such as true or 0, or build a request body object. The only state is the
 * api given at construction and one shared Gson for error bodies.
 */
package fr.ixsator.product.data.http.retrofit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.ixsator.product.data.http.HttpRequestMaker;
import fr.ixsator.product.data.http.request.body.DeleteScheduledWatchdogRequest;
import fr.ixsator.product.data.http.request.body.DeleteWatchdogRequest;
import fr.ixsator.product.data.http.request.body.PlanTripRequest;
import fr.ixsator.product.data.http.response.AddFavoriteResponse;
import fr.ixsator.product.data.http.response.DeleteFavoriteResponse;
import fr.ixsator.product.data.http.response.DeleteScheduledWatchdogResponse;
import fr.ixsator.product.data.http.response.DeleteWatchdogResponse;
import fr.ixsator.product.data.http.response.DisruptionResponse;
import fr.ixsator.product.data.http.response.DisruptionUniqueResponse;
import fr.ixsator.product.data.http.response.GetAddressFromLatLngResponse;
import fr.ixsator.product.data.http.response.GetAirportsResponse;
import fr.ixsator.product.data.http.response.GetAroundMeResponse;
import fr.ixsator.product.data.http.response.GetDirectTripDetailResponse;
import fr.ixsator.product.data.http.response.GetDirectTripsResponse;
import fr.ixsator.product.data.http.response.GetFavoritesResponse;
import fr.ixsator.product.data.http.response.GetLineHoursResponse;
import fr.ixsator.product.data.http.response.GetLinesDetailsResponse;
import fr.ixsator.product.data.http.response.GetLinesSearchResponse;
import fr.ixsator.product.data.http.response.GetLinesShapesResponse;
import fr.ixsator.product.data.http.response.GetMonitoredStopPointsResponse;
import fr.ixsator.product.data.http.response.GetNextDepartureResponse;
import fr.ixsator.product.data.http.response.GetNextLineHoursResponse;
import fr.ixsator.product.data.http.response.GetRealTimeResponse;
import fr.ixsator.product.data.http.response.GetStationSchedulesResponse;
import fr.ixsator.product.data.http.response.GetStopHoursResponse;
import fr.ixsator.product.data.http.response.GetTripPointByBoundingBoxResponse;
import fr.ixsator.product.data.http.response.GetTripPointByIdResponse;
import fr.ixsator.product.data.http.response.GetTripPointResponse;
import fr.ixsator.product.data.http.response.GetTripPointsResponse;
import fr.ixsator.product.data.http.response.HttpCallback;
import fr.ixsator.product.data.http.response.LineAttributesResponse;
import fr.ixsator.product.data.http.response.LineDisruptionsResponse;
import fr.ixsator.product.data.http.response.PasswordPoliciesResponse;
import fr.ixsator.product.data.http.response.PlaceInformationResponse;
import fr.ixsator.product.data.http.response.StopDetailResponse;
import fr.ixsator.product.data.http.response.StructuringLinesResponse;
import fr.ixsator.product.data.http.response.SubscribeToPushResponse;
import fr.ixsator.product.data.http.response.TrafficDisruptionResponse;
import fr.ixsator.product.data.http.response.TripResultResponse;
import fr.ixsator.product.data.http.response.UpdateUserResponse;
import fr.ixsator.product.data.http.response.UserResponse;
import fr.ixsator.product.data.http.response.algolia.AlgoliaTripPointResponse;
import fr.ixsator.product.data.http.response.plans.GetPlanResponse;
import fr.ixsator.product.data.http.response.settings.GetApplicationSettingsResponse;
import fr.ixsator.product.domain.model.PlanTripOption;
import fr.ixsator.product.domain.model.Trip;
import fr.ixsator.product.domain.model.User;
import fr.ixsator.product.domain.model.trippoint.TripPoint;
import fr.ixsator.product.domain.type.FavoriteType;
import fr.ixsator.product.domain.type.PlanTripAlgorithmType;
import fr.ixsator.product.domain.type.PlanTripDateType;
import fr.ixsator.product.domain.type.SpecificFavoriteType;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs each request on its RetroFitRestApi endpoint, its arguments sent in order, and wraps the
 * outcome in an HttpCallback. The body of a failed response is read from its error body.
 */
public class RetroFitHttpRequestMaker implements HttpRequestMaker {

    /**
     * This parses failed responses only; successful bodies are converted inside the Retrofit call,
     * not by this instance.
     */
    private static final Gson GSON = new Gson();

    /**
     * Every method asks it for a new Call, which matters because a Retrofit Call can be executed
     * only once.
     */
    private final RetroFitRestApi restApi;

    public RetroFitHttpRequestMaker(RetroFitRestApi restApi) {
        this.restApi = restApi;
    }

    /**
     * Runs the call. A failed response's error body is read as JSON into the same type; an empty
     * error body gives a null body.
     */
    static <T> HttpCallback<T> execute(Call<T> call, Type type) throws IOException {
        // This blocks until the server answers. Retrofit throws IOException only when no response
        // arrives; a 404 or a 500 returns normally and is handled below.
        Response<T> response = call.execute();
        if (response.isSuccessful()) {
            // A 2xx code such as 200 or 201 lands here, and the converted body is passed on as it
            // is, null included.
            return new HttpCallback<>(response.body(), response.code(), true);
        }
        // The error body is parsed with the caller's type, so an error body such as {"statusCode":
        // 404} sets DeleteFavoriteResponse.statusCode to 404 just as a success would. Text that
        // does not match the type can make Gson throw an unchecked exception rather than
        // IOException.
        T body = GSON.fromJson(response.errorBody().charStream(), type);
        // The HTTP code is kept even when the parsed body is null, so callers can still tell a 401
        // from a 500.
        return new HttpCallback<>(body, response.code(), false);
    }

    /**
     * Turns [3, 14, 15] into "3,14,15" for endpoints that take ids as one text value. The list
     * must not be null, since it is iterated.
     */
    private static String join(List<Integer> values) {
        return TextUtils.join(",", values);
    }

    /**
     * WebUserProvider.unsubscribeFromPush calls this and reads only the status code from the
     * answer.
     */
    @Override
    public HttpCallback<SubscribeToPushResponse> renewPushSubscription(int applicationId, String pushDeviceId, String messagingId) throws IOException {
        return execute(restApi.renewPushSubscription(applicationId, pushDeviceId, messagingId), SubscribeToPushResponse.class);
    }

    @Override
    public HttpCallback<SubscribeToPushResponse> subscribeToPush(int applicationId, String pushDeviceId, String messagingId) throws IOException {
        // The answer holds the status and the subscribed flag that WebUserProvider passes on.
        return execute(restApi.subscribeToPush(applicationId, pushDeviceId, messagingId), SubscribeToPushResponse.class);
    }

    @Override
    public HttpCallback<LineAttributesResponse> fetchLineAttributes(String lineId, String date) throws IOException {
        // The line id travels as text here, unlike the integer ids of the line hours methods.
        return execute(restApi.getLinesAttributes(lineId, date), LineAttributesResponse.class);
    }

    @Override
    public HttpCallback<GetLineHoursResponse> fetchLineHours(int lineId, int direction) throws IOException {
        // This returns the same GetLineHoursResponse as the three dated variants below, though it
        // calls the current vehicle journey endpoint.
        return execute(restApi.getCurrentVehicleJourney(lineId, direction), GetLineHoursResponse.class);
    }

    @Override
    public HttpCallback<GetNextLineHoursResponse> fetchNextLineHours(int lineId, int direction, Double latitude, Double longitude) throws IOException {
        // The coordinates are boxed, so a caller may pass null for either one; they are forwarded
        // as given.
        return execute(restApi.getNextLineHours(lineId, direction, latitude, longitude), GetNextLineHoursResponse.class);
    }

    @Override
    public HttpCallback<GetLineHoursResponse> fetchLineHoursDetailed(int lineId, int direction, String dateTime, int index, String timeTableType, int maxVehicleJourneys) throws IOException {
        // index and maxVehicleJourneys are primitive ints, so they can never be null.
        return execute(restApi.getLineHours(lineId, direction, dateTime, index, timeTableType, maxVehicleJourneys), GetLineHoursResponse.class);
    }

    @Override
    public HttpCallback<GetLineHoursResponse> fetchLineHoursForDay(int lineId, int direction, String dateTime, String timeTableType, int maxVehicleJourneys) throws IOException {
        // This has the same answer type, with a time table type and a journey limit instead of an
        // index.
        return execute(restApi.getLineHoursByTimeTable(lineId, direction, dateTime, timeTableType, maxVehicleJourneys), GetLineHoursResponse.class);
    }

    @Override
    public HttpCallback<GetLineHoursResponse> fetchLineHoursForPeriod(int lineId, int direction, String dateTime, String vehicleJourneyId, String timeTableType) throws IOException {
        // This passes a vehicle journey id, as text, where the other dated variants pass an index
        // or a limit.
        return execute(restApi.getLineHoursByVehicleJourney(lineId, direction, dateTime, vehicleJourneyId, timeTableType), GetLineHoursResponse.class);
    }

    @Override
    public HttpCallback<GetNextLineHoursResponse> fetchNextLineHoursFiltered(int lineId, int direction, Double latitude, Double longitude, Integer index) throws IOException {
        // This is like fetchNextLineHours plus an index that, being an Integer, may also be null.
        return execute(restApi.getNextLineHoursWithIndex(lineId, direction, latitude, longitude, index), GetNextLineHoursResponse.class);
    }

    /**
     * The caller gives the day's date and time last, as the base of the hours it reads, so it is
     * the one sent as DateTime.
     */
    @Override
    public HttpCallback<GetStopHoursResponse> fetchStopHoursForDay(int lineId, int stopId, String timeTableType, String dateTime) throws IOException {
        // With timeTableType T and dateTime D, the endpoint receives D then T. Passing them in the
        // caller's order would send the type where the date is expected.
        return execute(restApi.getStopHours(lineId, stopId, dateTime, timeTableType), GetStopHoursResponse.class);
    }

    @Override
    public HttpCallback<GetLinesDetailsResponse> fetchLinesDetails(String lineIds, String dateTime, String language) throws IOException {
        // lineIds is already a single string, so no join is applied.
        return execute(restApi.getLinesDetails(lineIds, dateTime, language), GetLinesDetailsResponse.class);
    }

    @Override
    public HttpCallback<GetDirectTripsResponse> fetchDirectTrips(int departureId, int arrivalId, String dateTime, String language) throws IOException {
        return execute(restApi.getDirectTrips(departureId, arrivalId, dateTime, language), GetDirectTripsResponse.class);
    }

    @Override
    public HttpCallback<GetDirectTripDetailResponse> fetchDirectTripDetail(int departureId, int arrivalId, String dateTime, int vehicleJourneyId) throws IOException {
        // The vehicle journey id is an int here, while fetchLineHoursForPeriod sends one as a
        // String.
        return execute(restApi.getDirectTripDetail(departureId, arrivalId, dateTime, vehicleJourneyId), GetDirectTripDetailResponse.class);
    }

    @Override
    public HttpCallback<GetStationSchedulesResponse> fetchStationSchedules(int stopId, int maxItemsByType, String timeTableType) throws IOException {
        // This is keyed by stop id alone, with no line or direction.
        return execute(restApi.getStationSchedules(stopId, maxItemsByType, timeTableType), GetStationSchedulesResponse.class);
    }

    @Override
    public HttpCallback<GetLinesShapesResponse> fetchLinesShapes(int lineId, int direction, String dateTime) throws IOException {
        // Each shape comes back as one string of point pairs, which the caller must split itself.
        return execute(restApi.getLinesShapes(lineId, direction, dateTime), GetLinesShapesResponse.class);
    }

    @Override
    public HttpCallback<GetNextDepartureResponse> fetchNextDeparture(int departureId, int arrivalId, String lineId, int direction) throws IOException {
        // The line id is sent as text next to an integer direction and two stop ids.
        return execute(restApi.getNextPassingTime(departureId, arrivalId, lineId, direction), GetNextDepartureResponse.class);
    }

    @Override
    public HttpCallback<StructuringLinesResponse> fetchStructuringLines() throws IOException {
        // Takes no arguments: the whole set of structuring lines, each with its zoom level, comes
        // back at once.
        return execute(restApi.getStructuringLines(), StructuringLinesResponse.class);
    }

    @Override
    public HttpCallback<GetMonitoredStopPointsResponse> fetchMonitoredStopPoints() throws IOException {
        // Takes no arguments, and the answer type declares no fields.
        return execute(restApi.getMonitoredStopPoints(), GetMonitoredStopPointsResponse.class);
    }

    @Override
    public HttpCallback<GetRealTimeResponse> fetchRealTime(double latitude, double longitude, String logicalStopIds, String bikeStation, String parking, String lineIds) throws IOException {
        // The stop, bike station, parking and line filters are passed on as strings untouched,
        // unlike the List-taking methods that go through join.
        return execute(restApi.getRealTimeData(latitude, longitude, logicalStopIds, bikeStation, parking, lineIds), GetRealTimeResponse.class);
    }

    @Override
    public HttpCallback<GetStopHoursResponse> fetchStopHours(int lineId, int direction, List<Integer> stopIds, int maxItemsByStop) throws IOException {
        // Stop ids [101, 102] are sent as "101,102", together with the per-stop item limit.
        return execute(restApi.getNextStopHoursByStops(lineId, direction, join(stopIds), maxItemsByStop), GetStopHoursResponse.class);
    }

    @Override
    public HttpCallback<StopDetailResponse> fetchStopDetail(int stopPointId) throws IOException {
        // The stop detail is read from the next stop hours endpoint, keyed by the stop point id.
        return execute(restApi.getNextStopHours(stopPointId), StopDetailResponse.class);
    }

    @Override
    public HttpCallback<GetTripPointByIdResponse> fetchTripPointById(int tripPointId, String pointType) throws IOException {
        // The id and its point type go out together as given.
        return execute(restApi.getTripPoint(tripPointId, pointType), GetTripPointByIdResponse.class);
    }

    @Override
    public HttpCallback<GetTripPointsResponse> fetchTripPoints(String query) throws IOException {
        // Plain text search; the three variants below add a position, a type filter, or both, and
        // all four share one answer type.
        return execute(restApi.getTripPoints(query), GetTripPointsResponse.class);
    }

    @Override
    public HttpCallback<GetTripPointsResponse> fetchTripPointsNear(String query, double latitude, double longitude) throws IOException {
        return execute(restApi.getTripPointsNear(query, latitude, longitude), GetTripPointsResponse.class);
    }

    @Override
    public HttpCallback<GetTripPointResponse> fetchTripPoint(int stopId) throws IOException {
        // Looks up a single stop by id through the getStop endpoint, answered as
        // GetTripPointResponse.
        return execute(restApi.getStop(stopId), GetTripPointResponse.class);
    }

    @Override
    public HttpCallback<GetTripPointsResponse> fetchTripPointsByName(String query, String pointTypes) throws IOException {
        return execute(restApi.getTripPointsByType(query, pointTypes), GetTripPointsResponse.class);
    }

    @Override
    public HttpCallback<GetTripPointsResponse> fetchTripPointsByNameNear(String query, String pointTypes, double latitude, double longitude) throws IOException {
        return execute(restApi.getTripPointsByTypeNear(query, pointTypes, latitude, longitude), GetTripPointsResponse.class);
    }

    @Override
    public HttpCallback<AlgoliaTripPointResponse> fetchAlgoliaTripPoint(String reference) throws IOException {
        // Looks a trip point up by a reference string rather than a numeric id.
        return execute(restApi.getTripPointByReference(reference), AlgoliaTripPointResponse.class);
    }

    /**
     * The bottom-left corner is the minimum and the top-right corner the maximum.
     */
    @Override
    public HttpCallback<GetTripPointByBoundingBoxResponse> fetchTripPointsByBoundingBox(double latTopRight, double lngTopRight, double latBottomLeft, double lngBottomLeft,
                                                                                        List<Integer> modelNames, List<Integer> stopPointTypes, List<Integer> modes) throws IOException {
        // The corners are reordered: a caller passing (10.5, 20.5) as top-right and (10.0, 20.0)
        // as bottom-left sends 10.0, 20.0, 10.5, 20.5. The lists are reordered too, with stop
        // point types first, then modes, then model names, and the last argument is always 0.
        return execute(restApi.getTripPointsByBoundingBox(latBottomLeft, lngBottomLeft, latTopRight, lngTopRight,
                join(stopPointTypes), join(modes), join(modelNames), 0), GetTripPointByBoundingBoxResponse.class);
    }

    @Override
    public HttpCallback<PlaceInformationResponse> fetchPlaceInformation(List<Integer> stopPointsId) throws IOException {
        // Several stop point ids travel as one comma-joined string in a single request.
        return execute(restApi.getPlaceInformations(join(stopPointsId)), PlaceInformationResponse.class);
    }

    @Override
    public HttpCallback<GetAddressFromLatLngResponse> fetchAddressFromLatLng(double latitude, double longitude) throws IOException {
        return execute(restApi.getAddressFromLatLng(latitude, longitude), GetAddressFromLatLngResponse.class);
    }

    @Override
    public HttpCallback<GetAroundMeResponse> fetchAroundMe(double latitude, double longitude, int distance, List<Integer> modes) throws IOException {
        // Searches around a coordinate; the modes list is comma-joined and the distance is sent as
        // a whole number.
        return execute(restApi.getAroundPosition(latitude, longitude, distance, join(modes)), GetAroundMeResponse.class);
    }

    @Override
    public HttpCallback<GetAroundMeResponse> fetchAroundMeFiltered(int placeId, int distance, boolean filtered) throws IOException {
        // Same answer as fetchAroundMe, but centred on a place id instead of a coordinate.
        return execute(restApi.getAroundPoi(placeId, distance, filtered), GetAroundMeResponse.class);
    }

    @Override
    public HttpCallback<List<TrafficDisruptionResponse>> fetchTrafficDisruptions() throws IOException {
        // A generic List needs a TypeToken. With List.class, Gson would not know the element type
        // and would give maps, not TrafficDisruptionResponse items, for a failed response's body.
        return execute(restApi.getTrafficDisruptions(), new TypeToken<List<TrafficDisruptionResponse>>() { }.getType());
    }

    @Override
    public HttpCallback<DisruptionResponse> fetchDisruption(String language) throws IOException {
        // General disruptions, asked for in one language.
        return execute(restApi.getDisruptions(language), DisruptionResponse.class);
    }

    @Override
    public HttpCallback<TripResultResponse> fetchTripResult(String cacheKey, int tripIndex) throws IOException {
        // Reads one trip, by index, out of a result the server keeps under cacheKey.
        return execute(restApi.getCachedTripResult(cacheKey, tripIndex), TripResultResponse.class);
    }

    @Override
    public HttpCallback<DisruptionResponse> fetchDisruptions(String language, int stopId, String date) throws IOException {
        // A fixed true goes as the fourth argument, and callers have no way to change it.
        return execute(restApi.getDisruptionsByLogicalStop(language, stopId, date, true), DisruptionResponse.class);
    }

    @Override
    public HttpCallback<TripResultResponse> planTrip(TripPoint departure, TripPoint arrival, PlanTripOption option, PlanTripDateType dateType, PlanTripAlgorithmType tripAlgorithmType, String date) throws IOException {
        // departure and arrival must be non-null, since their ids are read before anything is
        // sent. The date travels in the body, not as a separate parameter.
        PlanTripRequest request = new PlanTripRequest(departure.getId(), null, arrival.getId(), date, dateType, tripAlgorithmType, null);
        return execute(restApi.planTrip(request), TripResultResponse.class);
    }

    @Override
    public HttpCallback<TripResultResponse> planTripWithStopover(TripPoint departure, TripPoint via, TripPoint arrival, PlanTripOption option, PlanTripDateType dateType, PlanTripAlgorithmType tripAlgorithmType, String date, int priority) throws IOException {
        // This goes to planTripOpt rather than planTrip. via must be non-null, and priority is
        // boxed into the body's Integer field.
        PlanTripRequest request = new PlanTripRequest(departure.getId(), via.getId(), arrival.getId(), date, dateType, tripAlgorithmType, priority);
        return execute(restApi.planTripOpt(request), TripResultResponse.class);
    }

    @Override
    public HttpCallback<UserResponse> fetchUser(String userId) throws IOException {
        return execute(restApi.getUser(userId), UserResponse.class);
    }

    @Override
    public HttpCallback<GetFavoritesResponse> fetchFavorites(String role) throws IOException {
        // Same endpoint as fetchUserFavorites: the role is sent and the user id is left null.
        return execute(restApi.getFavorites(role, null), GetFavoritesResponse.class);
    }

    @Override
    public HttpCallback<GetFavoritesResponse> fetchUserFavorites(String userId) throws IOException {
        // The reverse of fetchFavorites: the user id is sent and the role is left null.
        return execute(restApi.getFavorites(null, userId), GetFavoritesResponse.class);
    }

    @Override
    public HttpCallback<AddFavoriteResponse> addFavorite(String userId, FavoriteType type, int tripPointId) throws IOException {
        // The endpoint takes eleven positional values: user id, type, id, x, y, date, latitude,
        // longitude, stop point id, sub type and trip id. This form fills only the first three and
        // nulls the rest; each overload below fills a different subset.
        return execute(restApi.addFavorite(userId, type, tripPointId, null, null, null, null, null, null, null, null), AddFavoriteResponse.class);
    }

    @Override
    public HttpCallback<AddFavoriteResponse> addFavorite(String userId, FavoriteType type, int id, int x, int y) throws IOException {
        // x and y go in the fourth and fifth places; date, position and the last three stay null.
        return execute(restApi.addFavorite(userId, type, id, x, y, null, null, null, null, null, null), AddFavoriteResponse.class);
    }

    @Override
    public HttpCallback<AddFavoriteResponse> addFavorite(String userId, FavoriteType type, int id, String date, double latitude, double longitude) throws IOException {
        // This fills date and position, places six to eight. The primitive coordinates are boxed,
        // so they are never null here.
        return execute(restApi.addFavorite(userId, type, id, null, null, date, latitude, longitude, null, null, null), AddFavoriteResponse.class);
    }

    @Override
    public HttpCallback<AddFavoriteResponse> addFavorite(String userId, FavoriteType type, int tripId, String stopPointId, Double latitude, Double longitude, SpecificFavoriteType subType) throws IOException {
        // tripId goes in the id place and stopPointId in the ninth. latitude and longitude are
        // boxed and may be null.
        return execute(restApi.addFavorite(userId, type, tripId, null, null, null, latitude, longitude, stopPointId, subType, null), AddFavoriteResponse.class);
    }

    @Override
    public HttpCallback<AddFavoriteResponse> addFavorite(String userId, FavoriteType type, Trip trip) throws IOException {
        // The trip's line id takes the id place and the trip's own id takes the last. trip and its
        // line must be non-null.
        return execute(restApi.addFavorite(userId, type, trip.getLine().getId(), null, null, null, null, null, null, null, trip.getId()), AddFavoriteResponse.class);
    }

    @Override
    public HttpCallback<DeleteFavoriteResponse> deleteFavorite(String userId, FavoriteType type, int favoriteId) throws IOException {
        // Deletes by favourite id, with the user and the favourite type alongside.
        return execute(restApi.deleteFavorite(userId, type, favoriteId), DeleteFavoriteResponse.class);
    }

    @Override
    public HttpCallback<UpdateUserResponse> updateUserWithPassword(User user, String pushId, String messagingId) throws IOException {
        // Sends the user's identifier and code, read from the User model, plus both push ids.
        return execute(restApi.updateUser(user.getIdentifier(), user.getCode(), pushId, messagingId), UpdateUserResponse.class);
    }

    @Override
    public HttpCallback<UpdateUserResponse> updateUser(User user, String pushId) throws IOException {
        // Same endpoint as updateUserWithPassword, with messagingId left null.
        return execute(restApi.updateUser(user.getIdentifier(), user.getCode(), pushId, null), UpdateUserResponse.class);
    }

    @Override
    public HttpCallback<GetLinesSearchResponse> fetchLinesSearch(String keywords) throws IOException {
        // A fixed true is sent with the keywords; the Near variant below adds a position.
        return execute(restApi.searchLines(keywords, true), GetLinesSearchResponse.class);
    }

    @Override
    public HttpCallback<GetLinesSearchResponse> fetchLinesSearchNear(String keywords, double latitude, double longitude) throws IOException {
        return execute(restApi.searchLinesNear(keywords, true, latitude, longitude), GetLinesSearchResponse.class);
    }

    @Override
    public HttpCallback<LineDisruptionsResponse> fetchLineDisruptions(String language, String lineId, String date) throws IOException {
        // Line disruptions also carry a fixed true, as fetchDisruptions does.
        return execute(restApi.getLineDisruptions(language, lineId, date, true), LineDisruptionsResponse.class);
    }

    /**
     * The body is handed on unread: the response body on success, the error body otherwise.
     */
    @Override
    public HttpCallback<ResponseBody> downloadResource(String resource) throws IOException {
        // execute is bypassed because parsing would consume the stream the caller needs to read.
        Response<ResponseBody> response = restApi.downloadFile(resource).execute();
        // The caller owns the returned ResponseBody and has to close it, as OkHttp requires for
        // every body.
        return new HttpCallback<>(response.isSuccessful() ? response.body() : response.errorBody(), response.code(), response.isSuccessful());
    }

    @Override
    public HttpCallback<PasswordPoliciesResponse> fetchPasswordPolicies() throws IOException {
        // Takes no arguments, and the answer type declares no fields.
        return execute(restApi.getPasswordPolicies(), PasswordPoliciesResponse.class);
    }

    @Override
    public HttpCallback<GetAirportsResponse> fetchAirports() throws IOException {
        return execute(restApi.getAirports(), GetAirportsResponse.class);
    }

    @Override
    public HttpCallback<GetApplicationSettingsResponse> fetchApplicationSettings() throws IOException {
        return execute(restApi.getApplicationSettings(), GetApplicationSettingsResponse.class);
    }

    @Override
    public HttpCallback<GetPlanResponse> fetchPlan(int planId) throws IOException {
        // The plan answer lists sections, each with named plans and the address of their file.
        return execute(restApi.getPlan(planId), GetPlanResponse.class);
    }

    @Override
    public HttpCallback<DeleteWatchdogResponse> deleteWatchdog(UUID watchdogIdToDelete) throws IOException {
        // The UUID is wrapped in a request body object rather than sent as a parameter.
        return execute(restApi.deleteWatchdog(new DeleteWatchdogRequest(watchdogIdToDelete)), DeleteWatchdogResponse.class);
    }

    @Override
    public HttpCallback<DisruptionUniqueResponse> fetchUniqueDisruption(String language, int internalId) throws IOException {
        // internalId picks one disruption, and the language is sent with it.
        return execute(restApi.getDisruptionUnique(language, internalId), DisruptionUniqueResponse.class);
    }

    @Override
    public HttpCallback<DeleteScheduledWatchdogResponse> deleteScheduledWatchdog(UUID watchdogIdToDelete) throws IOException {
        // Same shape as deleteWatchdog, with its own body class, response class and endpoint.
        return execute(restApi.deleteScheduledWatchdog(new DeleteScheduledWatchdogRequest(watchdogIdToDelete)), DeleteScheduledWatchdogResponse.class);
    }

    @Override
    public HttpCallback<Object> updatePushToken(String pushDeviceId, String messagingId, String messagingIdToDeactivate) throws IOException {
        // Object.class makes Gson build generic maps and lists from an error body. WebUserProvider
        // only checks that a body exists and then reads the code.
        return execute(restApi.updatePushToken(pushDeviceId, messagingId, messagingIdToDeactivate), Object.class);
    }

    @Override
    public HttpCallback<Object> updatePushSettings(int applicationId, String pushDeviceId, String messagingId, String pushAppId, String pushUserId) throws IOException {
        // The five values go in the order received. WebUserProvider sends the token as messagingId
        // and the user code as pushUserId.
        return execute(restApi.updatePushSettings(applicationId, pushDeviceId, messagingId, pushAppId, pushUserId), Object.class);
    }
}
