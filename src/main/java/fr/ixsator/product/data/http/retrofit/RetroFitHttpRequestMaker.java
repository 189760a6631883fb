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

    private static final Gson GSON = new Gson();

    private final RetroFitRestApi restApi;

    public RetroFitHttpRequestMaker(RetroFitRestApi restApi) {
        this.restApi = restApi;
    }

    /**
     * Runs the call. A failed response's error body is read as JSON into the same type; an empty
     * error body gives a null body.
     */
    static <T> HttpCallback<T> execute(Call<T> call, Type type) throws IOException {
        Response<T> response = call.execute();
        if (response.isSuccessful()) {
            return new HttpCallback<>(response.body(), response.code(), true);
        }
        T body = GSON.fromJson(response.errorBody().charStream(), type);
        return new HttpCallback<>(body, response.code(), false);
    }

    private static String join(List<Integer> values) {
        return TextUtils.join(",", values);
    }

    @Override
    public HttpCallback<SubscribeToPushResponse> renewPushSubscription(int applicationId, String pushDeviceId, String messagingId) throws IOException {
        return execute(restApi.renewPushSubscription(applicationId, pushDeviceId, messagingId), SubscribeToPushResponse.class);
    }

    @Override
    public HttpCallback<SubscribeToPushResponse> subscribeToPush(int applicationId, String pushDeviceId, String messagingId) throws IOException {
        return execute(restApi.subscribeToPush(applicationId, pushDeviceId, messagingId), SubscribeToPushResponse.class);
    }

    @Override
    public HttpCallback<LineAttributesResponse> fetchLineAttributes(String owner, String uid) throws IOException {
        return execute(restApi.getLinesAttributes(owner, uid), LineAttributesResponse.class);
    }

    @Override
    public HttpCallback<GetLineHoursResponse> fetchLineHours(int tripId, int stopPointId) throws IOException {
        return execute(restApi.getCurrentVehicleJourney(tripId, stopPointId), GetLineHoursResponse.class);
    }

    @Override
    public HttpCallback<GetNextLineHoursResponse> fetchNextLineHours(int tripId, int stopPointId, Double latitude, Double longitude) throws IOException {
        return execute(restApi.getNextLineHours(tripId, stopPointId, latitude, longitude), GetNextLineHoursResponse.class);
    }

    @Override
    public HttpCallback<GetLineHoursResponse> fetchLineHoursDetailed(int tripId, int stopPointId, String dateTime, int limit, String filters, int nextOrPrevious) throws IOException {
        return execute(restApi.getLineHours(tripId, stopPointId, dateTime, limit, filters, nextOrPrevious), GetLineHoursResponse.class);
    }

    @Override
    public HttpCallback<GetLineHoursResponse> fetchLineHoursForDay(int tripId, int stopPointId, String dayHour, String dayOfYear, int dayType) throws IOException {
        return execute(restApi.getLineHoursByTimeTable(tripId, stopPointId, dayHour, dayOfYear, dayType), GetLineHoursResponse.class);
    }

    @Override
    public HttpCallback<GetLineHoursResponse> fetchLineHoursForPeriod(int tripId, int stopPointId, String periodId, String nimbusId, String typeId) throws IOException {
        return execute(restApi.getLineHoursByVehicleJourney(tripId, stopPointId, periodId, nimbusId, typeId), GetLineHoursResponse.class);
    }

    @Override
    public HttpCallback<GetNextLineHoursResponse> fetchNextLineHoursFiltered(int tripId, int stopPointId, Double latitude, Double longitude, Integer limit) throws IOException {
        return execute(restApi.getNextLineHoursWithIndex(tripId, stopPointId, latitude, longitude, limit), GetNextLineHoursResponse.class);
    }

    /**
     * The caller gives the day's date and time last, as the base of the hours it reads, so it is
     * the one sent as DateTime.
     */
    @Override
    public HttpCallback<GetStopHoursResponse> fetchStopHoursForDay(int lineId, int stopId, String timeTableType, String dateTime) throws IOException {
        return execute(restApi.getStopHours(lineId, stopId, dateTime, timeTableType), GetStopHoursResponse.class);
    }

    @Override
    public HttpCallback<GetLinesDetailsResponse> fetchLinesDetails(String owner, String ref, String id) throws IOException {
        return execute(restApi.getLinesDetails(owner, ref, id), GetLinesDetailsResponse.class);
    }

    @Override
    public HttpCallback<GetDirectTripsResponse> fetchDirectTrips(int tripId, int stopPointId, String date, String filters) throws IOException {
        return execute(restApi.getDirectTrips(tripId, stopPointId, date, filters), GetDirectTripsResponse.class);
    }

    @Override
    public HttpCallback<GetDirectTripDetailResponse> fetchDirectTripDetail(int tripId, int stopPointId, String date, int count) throws IOException {
        return execute(restApi.getDirectTripDetail(tripId, stopPointId, date, count), GetDirectTripDetailResponse.class);
    }

    @Override
    public HttpCallback<GetStationSchedulesResponse> fetchStationSchedules(int lineId, int placeId, String dateTime) throws IOException {
        return execute(restApi.getStationSchedules(lineId, placeId, dateTime), GetStationSchedulesResponse.class);
    }

    @Override
    public HttpCallback<GetLinesShapesResponse> fetchLinesShapes(int tripId, int selectedTripPointId, String filters) throws IOException {
        return execute(restApi.getLinesShapes(tripId, selectedTripPointId, filters), GetLinesShapesResponse.class);
    }

    @Override
    public HttpCallback<GetNextDepartureResponse> fetchNextDeparture(int tripId, int stopPointId, String schedule, int nbSchedule) throws IOException {
        return execute(restApi.getNextPassingTime(tripId, stopPointId, schedule, nbSchedule), GetNextDepartureResponse.class);
    }

    @Override
    public HttpCallback<StructuringLinesResponse> fetchStructuringLines() throws IOException {
        return execute(restApi.getStructuringLines(), StructuringLinesResponse.class);
    }

    @Override
    public HttpCallback<GetMonitoredStopPointsResponse> fetchMonitoredStopPoints() throws IOException {
        return execute(restApi.getMonitoredStopPoints(), GetMonitoredStopPointsResponse.class);
    }

    @Override
    public HttpCallback<GetRealTimeResponse> fetchRealTime(double latitude, double longitude, String mode, String modelName, String lineId, String direction) throws IOException {
        return execute(restApi.getRealTimeData(latitude, longitude, mode, modelName, lineId, direction), GetRealTimeResponse.class);
    }

    @Override
    public HttpCallback<GetStopHoursResponse> fetchStopHours(int tripId, int stopPointId, List<Integer> tripPointIds, int moduloFilter2) throws IOException {
        return execute(restApi.getNextStopHoursByStops(tripId, stopPointId, join(tripPointIds), moduloFilter2), GetStopHoursResponse.class);
    }

    @Override
    public HttpCallback<StopDetailResponse> fetchStopDetail(int stopPointId) throws IOException {
        return execute(restApi.getNextStopHours(stopPointId), StopDetailResponse.class);
    }

    @Override
    public HttpCallback<GetTripPointByIdResponse> fetchTripPointById(int applicationId, String version) throws IOException {
        return execute(restApi.getTripPoint(applicationId, version), GetTripPointByIdResponse.class);
    }

    @Override
    public HttpCallback<GetTripPointsResponse> fetchTripPoints(String query) throws IOException {
        return execute(restApi.getTripPoints(query), GetTripPointsResponse.class);
    }

    @Override
    public HttpCallback<GetTripPointsResponse> fetchTripPointsNear(String query, double latitude, double longitude) throws IOException {
        return execute(restApi.getTripPointsNear(query, latitude, longitude), GetTripPointsResponse.class);
    }

    @Override
    public HttpCallback<GetTripPointResponse> fetchTripPoint(int tripId) throws IOException {
        return execute(restApi.getStop(tripId), GetTripPointResponse.class);
    }

    @Override
    public HttpCallback<GetTripPointsResponse> fetchTripPointsByName(String query, String companyModelName) throws IOException {
        return execute(restApi.getTripPointsByType(query, companyModelName), GetTripPointsResponse.class);
    }

    @Override
    public HttpCallback<GetTripPointsResponse> fetchTripPointsByNameNear(String query, String companyModelName, double latitude, double longitude) throws IOException {
        return execute(restApi.getTripPointsByTypeNear(query, companyModelName, latitude, longitude), GetTripPointsResponse.class);
    }

    @Override
    public HttpCallback<AlgoliaTripPointResponse> fetchAlgoliaTripPoint(String reference) throws IOException {
        return execute(restApi.getTripPointByReference(reference), AlgoliaTripPointResponse.class);
    }

    /**
     * The bottom-left corner is the minimum and the top-right corner the maximum.
     */
    @Override
    public HttpCallback<GetTripPointByBoundingBoxResponse> fetchTripPointsByBoundingBox(double latTopRight, double lngTopRight, double latBottomLeft, double lngBottomLeft,
                                                                                        List<Integer> modelNames, List<Integer> stopPointTypes, List<Integer> modes) throws IOException {
        return execute(restApi.getTripPointsByBoundingBox(latBottomLeft, lngBottomLeft, latTopRight, lngTopRight,
                join(stopPointTypes), join(modes), join(modelNames), 0), GetTripPointByBoundingBoxResponse.class);
    }

    @Override
    public HttpCallback<PlaceInformationResponse> fetchPlaceInformation(List<Integer> stopPointsId) throws IOException {
        return execute(restApi.getPlaceInformations(join(stopPointsId)), PlaceInformationResponse.class);
    }

    @Override
    public HttpCallback<GetAddressFromLatLngResponse> fetchAddressFromLatLng(double latitude, double longitude) throws IOException {
        return execute(restApi.getAddressFromLatLng(latitude, longitude), GetAddressFromLatLngResponse.class);
    }

    @Override
    public HttpCallback<GetAroundMeResponse> fetchAroundMe(double latitude, double longitude, int distance, List<Integer> modes) throws IOException {
        return execute(restApi.getAroundPosition(latitude, longitude, distance, join(modes)), GetAroundMeResponse.class);
    }

    @Override
    public HttpCallback<GetAroundMeResponse> fetchAroundMeFiltered(int placeId, int distance, boolean filtered) throws IOException {
        return execute(restApi.getAroundPoi(placeId, distance, filtered), GetAroundMeResponse.class);
    }

    @Override
    public HttpCallback<List<TrafficDisruptionResponse>> fetchTrafficDisruptions() throws IOException {
        return execute(restApi.getTrafficDisruptions(), new TypeToken<List<TrafficDisruptionResponse>>() { }.getType());
    }

    @Override
    public HttpCallback<DisruptionResponse> fetchDisruption(String line) throws IOException {
        return execute(restApi.getDisruptions(line), DisruptionResponse.class);
    }

    @Override
    public HttpCallback<TripResultResponse> fetchTripResult(String departureId, int arrivalId) throws IOException {
        return execute(restApi.getCachedTripResult(departureId, arrivalId), TripResultResponse.class);
    }

    @Override
    public HttpCallback<DisruptionResponse> fetchDisruptions(String departureId, int arrivalId, String reference) throws IOException {
        return execute(restApi.getDisruptionsByLogicalStop(departureId, arrivalId, reference, true), DisruptionResponse.class);
    }

    @Override
    public HttpCallback<TripResultResponse> planTrip(TripPoint departure, TripPoint arrival, PlanTripOption option, PlanTripDateType dateType, PlanTripAlgorithmType tripAlgorithmType, String date) throws IOException {
        PlanTripRequest request = new PlanTripRequest(departure.getId(), null, arrival.getId(), date, dateType, tripAlgorithmType, null);
        return execute(restApi.planTrip(request), TripResultResponse.class);
    }

    @Override
    public HttpCallback<TripResultResponse> planTripWithStopover(TripPoint departure, TripPoint via, TripPoint arrival, PlanTripOption option, PlanTripDateType dateType, PlanTripAlgorithmType tripAlgorithmType, String date, int priority) throws IOException {
        PlanTripRequest request = new PlanTripRequest(departure.getId(), via.getId(), arrival.getId(), date, dateType, tripAlgorithmType, priority);
        return execute(restApi.planTripOpt(request), TripResultResponse.class);
    }

    @Override
    public HttpCallback<UserResponse> fetchUser(String userId) throws IOException {
        return execute(restApi.getUser(userId), UserResponse.class);
    }

    @Override
    public HttpCallback<GetFavoritesResponse> fetchFavorites(String role) throws IOException {
        return execute(restApi.getFavorites(role, null), GetFavoritesResponse.class);
    }

    @Override
    public HttpCallback<GetFavoritesResponse> fetchUserFavorites(String userId) throws IOException {
        return execute(restApi.getFavorites(null, userId), GetFavoritesResponse.class);
    }

    @Override
    public HttpCallback<AddFavoriteResponse> addFavorite(String favoriteId, FavoriteType type, int tripPointId) throws IOException {
        return execute(restApi.addFavorite(favoriteId, type, tripPointId, null, null, null, null, null, null, null, null), AddFavoriteResponse.class);
    }

    @Override
    public HttpCallback<AddFavoriteResponse> addFavorite(String favoriteId, FavoriteType type, int id, int x, int y) throws IOException {
        return execute(restApi.addFavorite(favoriteId, type, id, x, y, null, null, null, null, null, null), AddFavoriteResponse.class);
    }

    @Override
    public HttpCallback<AddFavoriteResponse> addFavorite(String favoriteId, FavoriteType type, int id, String date, double latitude, double longitude) throws IOException {
        return execute(restApi.addFavorite(favoriteId, type, id, null, null, date, latitude, longitude, null, null, null), AddFavoriteResponse.class);
    }

    @Override
    public HttpCallback<AddFavoriteResponse> addFavorite(String uid, FavoriteType owner, int tripId, String stopPointId, Double latitude, Double longitude, SpecificFavoriteType subType) throws IOException {
        return execute(restApi.addFavorite(uid, owner, tripId, null, null, null, latitude, longitude, stopPointId, subType, null), AddFavoriteResponse.class);
    }

    @Override
    public HttpCallback<AddFavoriteResponse> addFavorite(String uid, FavoriteType owner, Trip tripId) throws IOException {
        return execute(restApi.addFavorite(uid, owner, tripId.getLine().getId(), null, null, null, null, null, null, null, tripId.getId()), AddFavoriteResponse.class);
    }

    @Override
    public HttpCallback<DeleteFavoriteResponse> deleteFavorite(String roleUid, FavoriteType roleOwner, int stopPointId) throws IOException {
        return execute(restApi.deleteFavorite(roleUid, roleOwner, stopPointId), DeleteFavoriteResponse.class);
    }

    @Override
    public HttpCallback<UpdateUserResponse> updateUserWithPassword(User user, String pushId, String messagingId) throws IOException {
        return execute(restApi.updateUser(user.getIdentifier(), user.getCode(), pushId, messagingId), UpdateUserResponse.class);
    }

    @Override
    public HttpCallback<UpdateUserResponse> updateUser(User user, String pushId) throws IOException {
        return execute(restApi.updateUser(user.getIdentifier(), user.getCode(), pushId, null), UpdateUserResponse.class);
    }

    @Override
    public HttpCallback<GetLinesSearchResponse> fetchLinesSearch(String id) throws IOException {
        return execute(restApi.searchLines(id, true), GetLinesSearchResponse.class);
    }

    @Override
    public HttpCallback<GetLinesSearchResponse> fetchLinesSearchNear(String id, double latitude, double longitude) throws IOException {
        return execute(restApi.searchLinesNear(id, true, latitude, longitude), GetLinesSearchResponse.class);
    }

    @Override
    public HttpCallback<LineDisruptionsResponse> fetchLineDisruptions(String owner, String uid, String arg) throws IOException {
        return execute(restApi.getLineDisruptions(owner, uid, arg, true), LineDisruptionsResponse.class);
    }

    /**
     * The body is handed on unread: the response body on success, the error body otherwise.
     */
    @Override
    public HttpCallback<ResponseBody> downloadResource(String resource) throws IOException {
        Response<ResponseBody> response = restApi.downloadFile(resource).execute();
        return new HttpCallback<>(response.isSuccessful() ? response.body() : response.errorBody(), response.code(), response.isSuccessful());
    }

    @Override
    public HttpCallback<PasswordPoliciesResponse> fetchPasswordPolicies() throws IOException {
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
        return execute(restApi.getPlan(planId), GetPlanResponse.class);
    }

    @Override
    public HttpCallback<DeleteWatchdogResponse> deleteWatchdog(UUID watchdogIdToDelete) throws IOException {
        return execute(restApi.deleteWatchdog(new DeleteWatchdogRequest(watchdogIdToDelete)), DeleteWatchdogResponse.class);
    }

    @Override
    public HttpCallback<DisruptionUniqueResponse> fetchUniqueDisruption(String disruptionLineId, int disruptionStopPointId) throws IOException {
        return execute(restApi.getDisruptionUnique(disruptionLineId, disruptionStopPointId), DisruptionUniqueResponse.class);
    }

    @Override
    public HttpCallback<DeleteScheduledWatchdogResponse> deleteScheduledWatchdog(UUID watchdogIdToDelete) throws IOException {
        return execute(restApi.deleteScheduledWatchdog(new DeleteScheduledWatchdogRequest(watchdogIdToDelete)), DeleteScheduledWatchdogResponse.class);
    }

    @Override
    public HttpCallback<Object> updatePushToken(String pushDeviceId, String messagingId, String messagingIdToDeactivate) throws IOException {
        return execute(restApi.updatePushToken(pushDeviceId, messagingId, messagingIdToDeactivate), Object.class);
    }

    @Override
    public HttpCallback<Object> updatePushSettings(int applicationId, String pushDeviceId, String messagingId, String pushAppId, String pushUserId) throws IOException {
        return execute(restApi.updatePushSettings(applicationId, pushDeviceId, messagingId, pushAppId, pushUserId), Object.class);
    }
}
