/*
 * Declares every HTTP request the data layer can make. Each method returns an HttpCallback that
 * wraps its own typed response and throws IOException when the call cannot complete. Callers, such
 * as the providers in this package, read the outcome from that callback. The methods cover push
 * subscription, line and stop hours, trip points and searches, disruptions, trip planning, user
 * and favorites, resources, settings and watchdog deletion.
 */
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

public interface HttpRequestMaker {

    /**
     * Takes the same parameters as subscribeToPush and returns the same response type, so one code
     * path can handle both replies.
     */
    HttpCallback<SubscribeToPushResponse> renewPushSubscription(int applicationId, String pushDeviceId, String messagingId) throws IOException;

    HttpCallback<SubscribeToPushResponse> subscribeToPush(int applicationId, String pushDeviceId, String messagingId) throws IOException;

    /**
     * Both the line id and the date are Strings here, while the line-hours lookups below take an
     * int line id.
     */
    HttpCallback<LineAttributesResponse> fetchLineAttributes(String lineId, String date) throws IOException;

    HttpCallback<GetLineHoursResponse> fetchLineHours(int lineId, int direction) throws IOException;

    /**
     * Latitude and longitude are boxed Doubles, so they may be null. fetchRealTime and the other
     * position lookups take primitive doubles instead.
     */
    HttpCallback<GetNextLineHoursResponse> fetchNextLineHours(int lineId, int direction, Double latitude, Double longitude) throws IOException;

    /**
     * On top of line and direction, this adds a dateTime, an int index, a timeTableType and a cap
     * on vehicle journeys.
     */
    HttpCallback<GetLineHoursResponse> fetchLineHoursDetailed(int lineId, int direction, String dateTime, int index, String timeTableType, int maxVehicleJourneys) throws IOException;

    /**
     * Same as fetchLineHoursDetailed, but without the index.
     */
    HttpCallback<GetLineHoursResponse> fetchLineHoursForDay(int lineId, int direction, String dateTime, String timeTableType, int maxVehicleJourneys) throws IOException;

    /**
     * Takes vehicleJourneyId as a String and has no cap. fetchDirectTripDetail takes its
     * vehicleJourneyId as an int.
     */
    HttpCallback<GetLineHoursResponse> fetchLineHoursForPeriod(int lineId, int direction, String dateTime, String vehicleJourneyId, String timeTableType) throws IOException;

    /**
     * index is a boxed Integer and may be null, while fetchLineHoursDetailed takes a primitive int
     * index.
     */
    HttpCallback<GetNextLineHoursResponse> fetchNextLineHoursFiltered(int lineId, int direction, Double latitude, Double longitude, Integer index) throws IOException;

    /**
     * Keyed by line and stop rather than by line and direction. timeTableType comes before
     * dateTime here, the reverse of the line-hours methods, so check the argument order at each
     * call.
     */
    HttpCallback<GetStopHoursResponse> fetchStopHoursForDay(int lineId, int stopId, String timeTableType, String dateTime) throws IOException;

    /**
     * All line ids travel in one String, unlike the List<Integer> of stop ids in fetchStopHours.
     */
    HttpCallback<GetLinesDetailsResponse> fetchLinesDetails(String lineIds, String dateTime, String language) throws IOException;

    HttpCallback<GetDirectTripsResponse> fetchDirectTrips(int departureId, int arrivalId, String dateTime, String language) throws IOException;

    /**
     * Adds a dateTime and an int vehicleJourneyId to the departure and arrival pair used by
     * fetchDirectTrips.
     */
    HttpCallback<GetDirectTripDetailResponse> fetchDirectTripDetail(int departureId, int arrivalId, String dateTime, int vehicleJourneyId) throws IOException;

    /**
     * maxItemsByType limits the items per type, and timeTableType is a String as in the hour
     * lookups.
     */
    HttpCallback<GetStationSchedulesResponse> fetchStationSchedules(int stopId, int maxItemsByType, String timeTableType) throws IOException;

    HttpCallback<GetLinesShapesResponse> fetchLinesShapes(int lineId, int direction, String dateTime) throws IOException;

    /**
     * lineId is a String here, but an int in the line-hours methods.
     */
    HttpCallback<GetNextDepartureResponse> fetchNextDeparture(int departureId, int arrivalId, String lineId, int direction) throws IOException;

    /**
     * This and fetchMonitoredStopPoints take no arguments.
     */
    HttpCallback<StructuringLinesResponse> fetchStructuringLines() throws IOException;

    HttpCallback<GetMonitoredStopPointsResponse> fetchMonitoredStopPoints() throws IOException;

    /**
     * The stop, bike station, parking and line filters are each passed as one String next to the
     * position.
     */
    HttpCallback<GetRealTimeResponse> fetchRealTime(double latitude, double longitude, String logicalStopIds, String bikeStation, String parking, String lineIds) throws IOException;

    /**
     * Stop ids go in as a list, and maxItemsByStop limits the results for each stop.
     */
    HttpCallback<GetStopHoursResponse> fetchStopHours(int lineId, int direction, List<Integer> stopIds, int maxItemsByStop) throws IOException;

    HttpCallback<StopDetailResponse> fetchStopDetail(int stopPointId) throws IOException;

    /**
     * pointType is a String, while the bounding-box lookup takes its stop point types as a list of
     * Integer.
     */
    HttpCallback<GetTripPointByIdResponse> fetchTripPointById(int tripPointId, String pointType) throws IOException;

    HttpCallback<GetTripPointsResponse> fetchTripPoints(String query) throws IOException;

    /**
     * The text searches come in four forms: plain, near a position, filtered by a pointTypes
     * String, and both filtered and near. All four return GetTripPointsResponse.
     */
    HttpCallback<GetTripPointsResponse> fetchTripPointsNear(String query, double latitude, double longitude) throws IOException;

    /**
     * Looks up a single trip point by an int stop id, with its own response type.
     */
    HttpCallback<GetTripPointResponse> fetchTripPoint(int stopId) throws IOException;

    HttpCallback<GetTripPointsResponse> fetchTripPointsByName(String query, String pointTypes) throws IOException;

    HttpCallback<GetTripPointsResponse> fetchTripPointsByNameNear(String query, String pointTypes, double latitude, double longitude) throws IOException;

    /**
     * Keyed by a String reference and returns an Algolia-specific response.
     */
    HttpCallback<AlgoliaTripPointResponse> fetchAlgoliaTripPoint(String reference) throws IOException;

    /**
     * Corners are given top-right first, then bottom-left, with latitude before longitude in each.
     * The three filters are lists of Integer codes.
     */
    HttpCallback<GetTripPointByBoundingBoxResponse> fetchTripPointsByBoundingBox(double latTopRight, double lngTopRight, double latBottomLeft, double lngBottomLeft,
                                                                                 List<Integer> modelNames, List<Integer> stopPointTypes, List<Integer> modes) throws IOException;

    /**
     * Takes a list of stop point ids and returns one combined response.
     */
    HttpCallback<PlaceInformationResponse> fetchPlaceInformation(List<Integer> stopPointsId) throws IOException;

    HttpCallback<GetAddressFromLatLngResponse> fetchAddressFromLatLng(double latitude, double longitude) throws IOException;

    /**
     * Two ways to get the around-me response: from coordinates, a distance and a list of modes, or
     * from a placeId with a distance and a filtered flag.
     */
    HttpCallback<GetAroundMeResponse> fetchAroundMe(double latitude, double longitude, int distance, List<Integer> modes) throws IOException;

    HttpCallback<GetAroundMeResponse> fetchAroundMeFiltered(int placeId, int distance, boolean filtered) throws IOException;

    /**
     * This is the only request whose response type is a List.
     */
    HttpCallback<List<TrafficDisruptionResponse>> fetchTrafficDisruptions() throws IOException;

    /**
     * fetchDisruption takes only a language. fetchDisruptions also narrows by stop and date, and
     * fetchLineDisruptions by line and date.
     */
    HttpCallback<DisruptionResponse> fetchDisruption(String language) throws IOException;

    /**
     * cacheKey is a String and tripIndex an int. The same pair of types appears in
     * fetchDisruptions.
     */
    HttpCallback<TripResultResponse> fetchTripResult(String cacheKey, int tripIndex) throws IOException;

    HttpCallback<DisruptionResponse> fetchDisruptions(String language, int stopId, String date) throws IOException;

    HttpCallback<TripResultResponse> planTrip(TripPoint departure, TripPoint arrival, PlanTripOption option, PlanTripDateType dateType, PlanTripAlgorithmType tripAlgorithmType, String date) throws IOException;

    /**
     * Inserts a via point between departure and arrival and adds an int priority. The other
     * arguments keep planTrip's order.
     */
    HttpCallback<TripResultResponse> planTripWithStopover(TripPoint departure, TripPoint via, TripPoint arrival, PlanTripOption option, PlanTripDateType dateType, PlanTripAlgorithmType tripAlgorithmType, String date, int priority) throws IOException;

    HttpCallback<UserResponse> fetchUser(String userId) throws IOException;

    /**
     * Fetches favorites by a role String, while fetchUserFavorites fetches them by user id.
     */
    HttpCallback<GetFavoritesResponse> fetchFavorites(String role) throws IOException;

    HttpCallback<GetFavoritesResponse> fetchUserFavorites(String userId) throws IOException;

    /**
     * The five addFavorite overloads differ only in what follows userId and type. Java chooses
     * among them at compile time by argument count and static types.
     */
    HttpCallback<AddFavoriteResponse> addFavorite(String userId, FavoriteType type, int tripPointId) throws IOException;

    HttpCallback<AddFavoriteResponse> addFavorite(String userId, FavoriteType type, int id, int x, int y) throws IOException;

    HttpCallback<AddFavoriteResponse> addFavorite(String userId, FavoriteType type, int id, String date, double latitude, double longitude) throws IOException;

    /**
     * Latitude and longitude are boxed here, which separates this overload from the one that takes
     * a date String and primitive doubles.
     */
    HttpCallback<AddFavoriteResponse> addFavorite(String userId, FavoriteType type, int tripId, String stopPointId, Double latitude, Double longitude, SpecificFavoriteType subType) throws IOException;

    HttpCallback<AddFavoriteResponse> addFavorite(String userId, FavoriteType type, Trip trip) throws IOException;

    /**
     * Deletes by an int favoriteId, not by the fields used to add the favorite.
     */
    HttpCallback<DeleteFavoriteResponse> deleteFavorite(String userId, FavoriteType type, int favoriteId) throws IOException;

    /**
     * Unlike updateUser, this also passes a messagingId.
     */
    HttpCallback<UpdateUserResponse> updateUserWithPassword(User user, String pushId, String messagingId) throws IOException;

    HttpCallback<UpdateUserResponse> updateUser(User user, String pushId) throws IOException;

    HttpCallback<GetLinesSearchResponse> fetchLinesSearch(String keywords) throws IOException;

    HttpCallback<GetLinesSearchResponse> fetchLinesSearchNear(String keywords, double latitude, double longitude) throws IOException;

    HttpCallback<LineDisruptionsResponse> fetchLineDisruptions(String language, String lineId, String date) throws IOException;

    /**
     * Returns the raw okhttp ResponseBody instead of a parsed response, leaving the reading of the
     * body to the caller.
     */
    HttpCallback<ResponseBody> downloadResource(String resource) throws IOException;

    HttpCallback<PasswordPoliciesResponse> fetchPasswordPolicies() throws IOException;

    HttpCallback<GetAirportsResponse> fetchAirports() throws IOException;

    /**
     * This, fetchPasswordPolicies and fetchAirports take no arguments and differ only in their
     * response types.
     */
    HttpCallback<GetApplicationSettingsResponse> fetchApplicationSettings() throws IOException;

    HttpCallback<GetPlanResponse> fetchPlan(int planId) throws IOException;

    /**
     * Both watchdog deletions are keyed by a UUID but return different response types.
     */
    HttpCallback<DeleteWatchdogResponse> deleteWatchdog(UUID watchdogIdToDelete) throws IOException;

    HttpCallback<DisruptionUniqueResponse> fetchUniqueDisruption(String language, int internalId) throws IOException;

    HttpCallback<DeleteScheduledWatchdogResponse> deleteScheduledWatchdog(UUID watchdogIdToDelete) throws IOException;

    /**
     * The two push updates return HttpCallback<Object>, so no body type is declared for them here.
     */
    HttpCallback<Object> updatePushToken(String pushDeviceId, String messagingId, String messagingIdToDeactivate) throws IOException;

    /**
     * Sends the application id together with the device, messaging, app and user push identifiers.
     */
    HttpCallback<Object> updatePushSettings(int applicationId, String pushDeviceId, String messagingId, String pushAppId, String pushUserId) throws IOException;
}
