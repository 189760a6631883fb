package fr.ixsator.product.data.http;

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
import java.util.List;
import java.util.UUID;

import okhttp3.ResponseBody;

/**
 * Every request returns an HttpCallback carrying the HTTP outcome and the body. Each also declares
 * IOException for requests that get no response, so callers must handle both a failed status and
 * the exception.
 */
public interface HttpRequestMaker {

    /**
     * This has the same parameter types and order as subscribeToPush, so the compiler will not
     * catch a call to the wrong one.
     */
    HttpCallback<SubscribeToPushResponse> renewPushSubscription(int applicationId, String pushDeviceId, String messagingId) throws IOException;

    HttpCallback<SubscribeToPushResponse> subscribeToPush(int applicationId, String pushDeviceId, String messagingId) throws IOException;

    HttpCallback<LineAttributesResponse> fetchLineAttributes(String owner, String uid) throws IOException;

    HttpCallback<GetLineHoursResponse> fetchLineHours(int tripId, int stopPointId) throws IOException;

    /**
     * Latitude and longitude are boxed here and may be passed as null. The coordinates of
     * fetchRealTime and fetchTripPointsNear are primitives and cannot be null.
     */
    HttpCallback<GetNextLineHoursResponse> fetchNextLineHours(int tripId, int stopPointId, Double latitude, Double longitude) throws IOException;

    HttpCallback<GetLineHoursResponse> fetchLineHoursDetailed(int tripId, int stopPointId, String dateTime, int limit, String filters, int nextOrPrevious) throws IOException;

    HttpCallback<GetLineHoursResponse> fetchLineHoursForDay(int tripId, int stopPointId, String dayHour, String dayOfYear, int dayType) throws IOException;

    HttpCallback<GetLineHoursResponse> fetchLineHoursForPeriod(int tripId, int stopPointId, String periodId, String nimbusId, String typeId) throws IOException;

    /**
     * limit is a boxed Integer and may be null, while fetchLineHoursDetailed takes a primitive int
     * limit.
     */
    HttpCallback<GetNextLineHoursResponse> fetchNextLineHoursFiltered(int tripId, int stopPointId, Double latitude, Double longitude, Integer limit) throws IOException;

    HttpCallback<GetStopHoursResponse> fetchStopHoursForDay(int placeId, int from, String date, String arg) throws IOException;

    HttpCallback<GetLinesDetailsResponse> fetchLinesDetails(String owner, String ref, String id) throws IOException;

    HttpCallback<GetDirectTripsResponse> fetchDirectTrips(int tripId, int stopPointId, String date, String filters) throws IOException;

    HttpCallback<GetDirectTripDetailResponse> fetchDirectTripDetail(int tripId, int stopPointId, String date, int count) throws IOException;

    HttpCallback<GetStationSchedulesResponse> fetchStationSchedules(int lineId, int placeId, String dateTime) throws IOException;

    HttpCallback<GetLinesShapesResponse> fetchLinesShapes(int tripId, int selectedTripPointId, String filters) throws IOException;

    HttpCallback<GetNextDepartureResponse> fetchNextDeparture(int tripId, int stopPointId, String schedule, int nbSchedule) throws IOException;

    HttpCallback<StructuringLinesResponse> fetchStructuringLines() throws IOException;

    HttpCallback<GetMonitoredStopPointsResponse> fetchMonitoredStopPoints() throws IOException;

    HttpCallback<GetRealTimeResponse> fetchRealTime(double latitude, double longitude, String mode, String modelName, String lineId, String direction) throws IOException;

    HttpCallback<GetStopHoursResponse> fetchStopHours(int tripId, int stopPointId, List<Integer> tripPointIds, int moduloFilter2) throws IOException;

    HttpCallback<StopDetailResponse> fetchStopDetail(int stopPointId) throws IOException;

    HttpCallback<GetTripPointByIdResponse> fetchTripPointById(int applicationId, String version) throws IOException;

    HttpCallback<GetTripPointsResponse> fetchTripPoints(String query) throws IOException;

    HttpCallback<GetTripPointsResponse> fetchTripPointsNear(String query, double latitude, double longitude) throws IOException;

    HttpCallback<GetTripPointResponse> fetchTripPoint(int tripId) throws IOException;

    HttpCallback<GetTripPointsResponse> fetchTripPointsByName(String query, String companyModelName) throws IOException;

    HttpCallback<GetTripPointsResponse> fetchTripPointsByNameNear(String query, String companyModelName, double latitude, double longitude) throws IOException;

    HttpCallback<AlgoliaTripPointResponse> fetchAlgoliaTripPoint(String reference) throws IOException;

    /**
     * Corners are given top-right then bottom-left, each as latitude then longitude. All four are
     * double, so a swapped order still compiles.
     */
    HttpCallback<GetTripPointByBoundingBoxResponse> fetchTripPointsByBoundingBox(double latTopRight, double lngTopRight, double latBottomLeft, double lngBottomLeft,
                                                                                 List<Integer> modelNames, List<Integer> stopPointTypes, List<Integer> modes) throws IOException;

    HttpCallback<PlaceInformationResponse> fetchPlaceInformation(List<Integer> stopPointsId) throws IOException;

    HttpCallback<GetAddressFromLatLngResponse> fetchAddressFromLatLng(double latitude, double longitude) throws IOException;

    HttpCallback<GetAroundMeResponse> fetchAroundMe(double latitude, double longitude, int distance, List<Integer> modes) throws IOException;

    HttpCallback<GetAroundMeResponse> fetchAroundMeFiltered(int placeId, int distance, boolean filtered) throws IOException;

    /**
     * The body is a list rather than a single response object.
     */
    HttpCallback<List<TrafficDisruptionResponse>> fetchTrafficDisruptions() throws IOException;

    HttpCallback<DisruptionResponse> fetchDisruption(String line) throws IOException;

    /**
     * departureId is a String and arrivalId an int. The same pair of types appears in
     * fetchDisruptions.
     */
    HttpCallback<TripResultResponse> fetchTripResult(String departureId, int arrivalId) throws IOException;

    HttpCallback<DisruptionResponse> fetchDisruptions(String departureId, int arrivalId, String reference) throws IOException;

    HttpCallback<TripResultResponse> planTrip(TripPoint departure, TripPoint arrival, PlanTripOption option, PlanTripDateType dateType, PlanTripAlgorithmType tripAlgorithmType, String date) throws IOException;

    HttpCallback<TripResultResponse> planTripWithStopover(TripPoint departure, TripPoint via, TripPoint arrival, PlanTripOption option, PlanTripDateType dateType, PlanTripAlgorithmType tripAlgorithmType, String date, int priority) throws IOException;

    HttpCallback<UserResponse> fetchUser(String userId) throws IOException;

    HttpCallback<GetFavoritesResponse> fetchFavorites(String role) throws IOException;

    HttpCallback<GetFavoritesResponse> fetchUserFavorites(String userId) throws IOException;

    /**
     * The addFavorite overloads are chosen at compile time by argument count and static types.
     * This one takes only a trip point id.
     */
    HttpCallback<AddFavoriteResponse> addFavorite(String favoriteId, FavoriteType type, int tripPointId) throws IOException;

    HttpCallback<AddFavoriteResponse> addFavorite(String favoriteId, FavoriteType type, int id, int x, int y) throws IOException;

    /**
     * A call with six arguments and primitive coordinates picks this overload. The seven-argument
     * one below takes a String stopPointId, boxed coordinates and a subtype.
     */
    HttpCallback<AddFavoriteResponse> addFavorite(String favoriteId, FavoriteType type, int id, String date, double latitude, double longitude) throws IOException;

    HttpCallback<AddFavoriteResponse> addFavorite(String uid, FavoriteType owner, int tripId, String stopPointId, Double latitude, Double longitude, SpecificFavoriteType subType) throws IOException;

    /**
     * Takes the whole Trip object instead of ids.
     */
    HttpCallback<AddFavoriteResponse> addFavorite(String uid, FavoriteType owner, Trip tripId) throws IOException;

    HttpCallback<DeleteFavoriteResponse> deleteFavorite(String roleUid, FavoriteType roleOwner, int stopPointId) throws IOException;

    /**
     * Differs from updateUser only by the extra messagingId argument.
     */
    HttpCallback<UpdateUserResponse> updateUserWithPassword(User user, String pushId, String messagingId) throws IOException;

    HttpCallback<UpdateUserResponse> updateUser(User user, String pushId) throws IOException;

    HttpCallback<GetLinesSearchResponse> fetchLinesSearch(String id) throws IOException;

    HttpCallback<GetLinesSearchResponse> fetchLinesSearchNear(String id, double latitude, double longitude) throws IOException;

    HttpCallback<LineDisruptionsResponse> fetchLineDisruptions(String owner, String uid, String arg) throws IOException;

    /**
     * Returns the raw OkHttp ResponseBody, which the caller must close after reading to release
     * the connection.
     */
    HttpCallback<ResponseBody> downloadResource(String resource) throws IOException;

    HttpCallback<PasswordPoliciesResponse> fetchPasswordPolicies() throws IOException;

    HttpCallback<GetAirportsResponse> fetchAirports() throws IOException;

    HttpCallback<GetApplicationSettingsResponse> fetchApplicationSettings() throws IOException;

    HttpCallback<GetPlanResponse> fetchPlan(int planId) throws IOException;

    /**
     * Watchdogs are addressed by UUID here, unlike the int and String ids of the other calls.
     */
    HttpCallback<DeleteWatchdogResponse> deleteWatchdog(UUID watchdogIdToDelete) throws IOException;

    HttpCallback<DisruptionUniqueResponse> fetchUniqueDisruption(String disruptionLineId, int disruptionStopPointId) throws IOException;

    HttpCallback<DeleteScheduledWatchdogResponse> deleteScheduledWatchdog(UUID watchdogIdToDelete) throws IOException;

    /**
     * The body type is Object, so the reply offers no typed fields for callers to read.
     */
    HttpCallback<Object> updatePushToken(String pushDeviceId, String messagingId, String messagingIdToDeactivate) throws IOException;

    HttpCallback<Object> updatePushSettings(int applicationId, String pushDeviceId, String messagingId, String pushAppId, String pushUserId) throws IOException;
}
