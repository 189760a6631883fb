/*
 * Declares the HTTP endpoints the app's data layer calls, as a Retrofit interface whose
 * implementation Retrofit generates at runtime from the annotations. A method only builds a Call.
 * Nothing goes over the network until the caller runs execute() or enqueue(), and the converter
 * set on the Retrofit instance turns each JSON body into the declared response type. Relative
 * paths are resolved against that instance's base URL, so one interface covers several server
 * areas: mobile, transport, journey planner, disruption, users and push. Several methods share a
 * path and differ only in which query parameters they send.
 */
package fr.ixsator.product.data.http.retrofit;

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
import fr.ixsator.product.domain.type.FavoriteType;
import fr.ixsator.product.domain.type.SpecificFavoriteType;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit leaves a boxed query parameter out of the URL when it is null, while primitive int,
 * double and boolean parameters are always sent. Many methods here rely on that, either through
 * nullable boxed types or through separate methods on one path. Each Call is single use: executing
 * it twice throws, so a retry needs clone().
 */
public interface RetroFitRestApi {
    /**
     * Takes no parameters, so every call fetches the same resource; the Accept header asks for
     * JSON.
     */
    @GET("api/mobile/v1/StructuringLines")
    @Headers("Accept: application/json")
    Call<StructuringLinesResponse> getStructuringLines() throws IOException;

    /**
     * Latitude and longitude are primitives, so both always go out, written by String.valueOf; for
     * example, 45.76 becomes Latitude=45.76.
     */
    @GET("api/map/v2/GetNearestRoad/json")
    Call<GetAddressFromLatLngResponse> getAddressFromLatLng(
            @Query("Latitude") double latitude,
            @Query("Longitude") double longitude
    ) throws IOException;

    /**
     * The four doubles give a box's minimum and maximum latitude and longitude. The three string
     * filters are passed through as is, so any list format they need is built by the caller, and a
     * null one is dropped. poiRealtime is an int and always sent, for example poiRealtime=0. Query
     * names are sent exactly as written, so the lower-case transportMode and poiRealtime must keep
     * that casing.
     */
    @GET("api/mobile/v1/GetTripPointsByBoundingBox")
    @Headers("Accept: application/json")
    Call<GetTripPointByBoundingBoxResponse> getTripPointsByBoundingBox(
            @Query("MinimumLatitude") double minLatitude,
            @Query("MinimumLongitude") double minLongitude,
            @Query("MaximumLatitude") double maxLatitude,
            @Query("MaximumLongitude") double maxLongitude,
            @Query("PointTypes") String pointTypes,
            @Query("transportMode") String transportMode,
            @Query("PoiCategoryTypes") String poiCategoryTypes,
            @Query("poiRealtime") int poiRealtime
    ) throws IOException;

    /**
     * Meters is an int and always sent; a null PoiCategoryTypes removes that filter from the URL.
     */
    @GET("api/mobile/v1/AroundPosition")
    @Headers("Accept: application/json")
    Call<GetAroundMeResponse> getAroundPosition(
            @Query("Latitude") double latitude,
            @Query("Longitude") double longitude,
            @Query("Meters") int meters,
            @Query("PoiCategoryTypes") String poiCategoryTypes
    ) throws IOException;

    /**
     * The two coordinates are always sent; each of the four string filters is sent as the caller
     * built it or left out when null, so the server sees only the filters given.
     */
    @GET("api/mobile/v1/GetRealTimeData")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<GetRealTimeResponse> getRealTimeData(
            @Query("Latitude") double latitude,
            @Query("Longitude") double longitude,
            @Query("LogicalStopIds") String logicalStopIds,
            @Query("BikeStation") String bikeStation,
            @Query("Parking") String parking,
            @Query("LineIds") String lineIds
    ) throws IOException;

    /**
     * The stop list is a single int here, so one call names one logical stop.
     */
    @GET("api/mobile/v1/GetNextStopHours")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<StopDetailResponse> getNextStopHours(
            @Query("LogicalStopList") int logicalStopList
    ) throws IOException;

    /**
     * Both ints are always sent; the response reuses GetLineHoursResponse, the type the timetable
     * GetLineHours methods also return, so one model serves both paths.
     */
    @GET("api/mobile/v1/GetCurrentVehicleJourney")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<GetLineHoursResponse> getCurrentVehicleJourney(
            @Query("LineId") int lineId,
            @Query("Direction") int direction
    ) throws IOException;

    /**
     * Lat and Lon are boxed, so passing null drops the position; for example, (12, 1, null, null)
     * produces LineId=12&Direction=1 only.
     */
    @GET("api/mobile/v1/GetNextLineHours")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<GetNextLineHoursResponse> getNextLineHours(
            @Query("LineId") int lineId,
            @Query("Direction") int direction,
            @Query("Lat") Double lat,
            @Query("Lon") Double lon
    ) throws IOException;

    /**
     * Same path as getNextLineHours plus Index; with a null index the request equals that of
     * getNextLineHours, so the two differ only when an index is given.
     */
    @GET("api/mobile/v1/GetNextLineHours")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<GetNextLineHoursResponse> getNextLineHoursWithIndex(
            @Query("LineId") int lineId,
            @Query("Direction") int direction,
            @Query("Lat") Double lat,
            @Query("Lon") Double lon,
            @Query("Index") Integer index
    ) throws IOException;

    /**
     * A single int goes out under the LineIds name; DateTime is a string formatted by the caller
     * and omitted when null.
     */
    @GET("api/transport/v3/line/GetLinesShapes/json")
    Call<GetLinesShapesResponse> getLinesShapes(
            @Query("LineIds") int lineIds,
            @Query("Direction") int direction,
            @Query("DateTime") String dateTime
    ) throws IOException;

    /**
     * Unlike getStopHours, StopIds here is a caller-built string, so several stops can be asked
     * for in one call; MaxItemsByStop is an int and always sent.
     */
    @GET("api/transport/v3/timetable/GetNextStopHours/json")
    Call<GetStopHoursResponse> getNextStopHoursByStops(
            @Query("LineId") int lineId,
            @Query("Direction") int direction,
            @Query("StopIds") String stopIds,
            @Query("MaxItemsByStop") int maxItemsByStop
    ) throws IOException;

    /**
     * The fullest of the three GetLineHours forms: Index and MaxVehicleJourneys are ints and
     * always sent, so a caller that must omit Index uses getLineHoursByTimeTable or
     * getLineHoursByVehicleJourney instead.
     */
    @GET("api/transport/v3/timetable/GetLineHours/json")
    Call<GetLineHoursResponse> getLineHours(
            @Query("LineId") int lineId,
            @Query("Direction") int direction,
            @Query("DateTime") String dateTime,
        @Query("Index") int index,
        @Query("TimeTableType") String timeTableType,
            @Query("MaxVehicleJourneys") int maxVehicleJourneys
    ) throws IOException;

    /**
     * One int stop id is sent under the StopIds name, which getNextStopHoursByStops also uses on a
     * different path.
     */
    @GET("api/transport/v3/timetable/GetStopHours/json")
    Call<GetStopHoursResponse> getStopHours(
            @Query("LineId") int lineId,
            @Query("StopIds") int stopId,
            @Query("DateTime") String dateTime,
            @Query("TimeTableType") String timeTableType
    ) throws IOException;




    /**
     * Same path as getLineHours but sends no Index at all.
     */
    @GET("api/transport/v3/timetable/GetLineHours/json")
    Call<GetLineHoursResponse> getLineHoursByTimeTable(
            @Query("LineId") int lineId,
            @Query("Direction") int direction,
            @Query("DateTime") String dateTime,
            @Query("TimeTableType") String timeTableType,
            @Query("MaxVehicleJourneys") int maxVehicleJourneys
    ) throws IOException;

    /**
     * Same path again, keyed by a VehicleJourneyId string in place of Index and
     * MaxVehicleJourneys; a null id drops it, leaving line, direction, date and table type.
     */
    @GET("api/transport/v3/timetable/GetLineHours/json")
    Call<GetLineHoursResponse> getLineHoursByVehicleJourney(
            @Query("LineId") int lineId,
            @Query("Direction") int direction,
            @Query("DateTime") String dateTime,
            @Query("VehicleJourneyId") String vehicleJourneyId,
            @Query("TimeTableType") String timeTableType
    ) throws IOException;

    /**
     * Centres the query on OriginPoiId instead of coordinates; WithoutHours is a primitive
     * boolean, so it is always sent as true or false.
     */
    @GET("api/mobile/v1/AroundPoi")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<GetAroundMeResponse> getAroundPoi(
            @Query("OriginPoiId") int originPoiId,
            @Query("Meters") int meters,
            @Query("WithoutHours") boolean withoutHours
    ) throws IOException;

    /**
     * The id is a required int, while PointType is a free string dropped when null.
     */
    @GET("api/transport/v3/trippoint/GetTripPoint/json")
    Call<GetTripPointByIdResponse> getTripPoint(
            @Query("TripPointId") int tripPointId,
            @Query("PointType") String pointType
    ) throws IOException;

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("api/tripwatchdog/v1/DeleteScheduledWatchdog")
    Call<DeleteScheduledWatchdogResponse> deleteScheduledWatchdog(
            @Body DeleteScheduledWatchdogRequest request
    ) throws IOException;

    /**
     * Same body rule as deleteScheduledWatchdog, with its own path and request type.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("api/tripwatchdog/v1/DeleteWatchdog")
    Call<DeleteWatchdogResponse> deleteWatchdog(
            @Body DeleteWatchdogRequest request
    ) throws IOException;

    /**
     * Shares path, headers, request and response type with planTripOpt, so both send identical
     * requests for the same PlanTripRequest.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("api/journeyplanner/opt/Plantrips")
    Call<TripResultResponse> planTrip(
            @Body PlanTripRequest request
    ) throws IOException;

    /**
     * Four methods share this path; this one sends only Keywords, and a null Keywords yields a
     * request with no query at all.
     */
    @GET("api/transport/v3/trippoint/GetTripPoints/json")
    Call<GetTripPointsResponse> getTripPoints(
            @Query("Keywords") String keywords
    ) throws IOException;

    /**
     * Adds a position whose two doubles are always sent.
     */
    @GET("api/transport/v3/trippoint/GetTripPoints/json")
    Call<GetTripPointsResponse> getTripPointsNear(
            @Query("Keywords") String keywords,
            @Query("Latitude") double latitude,
            @Query("Longitude") double longitude
    ) throws IOException;

    /**
     * The language goes as a query value here, while the disrupt API methods put it in the path;
     * stopLogicalId is an int and always sent.
     */
    @GET("api/mobile/v1/GetDisruptions")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<DisruptionResponse> getDisruptionsByStop(
            @Query("lang") String lang,
            @Query("stopLogicalId") int stopLogicalId
    ) throws IOException;

    // Endpoint avec pattern {lang} dans le path
    @GET("disrupt/api/v1/{lang}/disruptions/byLogicalStop")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<DisruptionResponse> getDisruptionsByLogicalStop(
            @Path("lang") String lang,
            @Query("StopId") int stopId,
            @Query("Date") String date,
            @Query("IncludeLine") boolean includeLine
    ) throws IOException;

    /**
     * Adds the PointTypes filter to Keywords, with no position.
     */
    @GET("api/transport/v3/trippoint/GetTripPoints/json")
    Call<GetTripPointsResponse> getTripPointsByType(
            @Query("Keywords") String keywords,
            @Query("PointTypes") String pointTypes
    ) throws IOException;

    /**
     * Combines the type filter and the position; only Keywords and PointTypes can be dropped by
     * passing null.
     */
    @GET("api/transport/v3/trippoint/GetTripPoints/json")
    Call<GetTripPointsResponse> getTripPointsByTypeNear(
            @Query("Keywords") String keywords,
            @Query("PointTypes") String pointTypes,
            @Query("Latitude") double latitude,
            @Query("Longitude") double longitude
    ) throws IOException;

    /**
     * LineIds is a caller-built string, so several lines can go in one call, unlike the single int
     * in getLinesShapes.
     */
    @GET("api/transport/v3/line/GetLinesDetails/json")
    Call<GetLinesDetailsResponse> getLinesDetails(
            @Query("LineIds") String lineIds,
            @Query("DateTime") String dateTime,
            @Query("lang") String lang
    ) throws IOException;

    // Endpoint avec pattern {lang} dans le path
    @GET("disrupt/api/v1/{lang}/disruptions/byLine")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<LineDisruptionsResponse> getLineDisruptions(
            @Path("lang") String lang,
            @Query("LineId") String lineId,
            @Query("Date") String date,
            @Query("IncludeLines") boolean includeLines
    ) throws IOException;

    /**
     * OnlyPublished is a primitive boolean, so every search states it.
     */
    @GET("api/mobile/v1/GetLines")
    @Headers("Accept: application/json")
    Call<GetLinesSearchResponse> searchLines(
            @Query("Keywords") String keywords,
            @Query("OnlyPublished") boolean onlyPublished
    ) throws IOException;

    /**
     * Same as searchLines plus a position whose doubles are always sent.
     */
    @GET("api/mobile/v1/GetLines")
    @Headers("Accept: application/json")
    Call<GetLinesSearchResponse> searchLinesNear(
            @Query("Keywords") String keywords,
            @Query("OnlyPublished") boolean onlyPublished,
            @Query("Latitude") double latitude,
            @Query("Longitude") double longitude
    ) throws IOException;

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments of the base URL, unlike the relative paths elsewhere here.
     */
    @GET("/config/appsettings.json")
    Call<GetApplicationSettingsResponse> getApplicationSettings() throws IOException;

    /**
     * One int stop id, always sent; the body maps to GetTripPointResponse.
     */
    @GET("api/transport/v3/stop/GetStop/json")
    Call<GetTripPointResponse> getStop(
            @Query("StopId") int stopId
    ) throws IOException;

    /**
     * MaxItemsByType is an int and always sent; TimeTableType comes from the caller and is dropped
     * when null.
     */
    @GET("api/transport/v3/timetable/GetNextDeparturesAndArrivals/json")
    Call<GetStationSchedulesResponse> getStationSchedules(
            @Query("StopId") int stopId,
            @Query("MaxItemsByType") int maxItemsByType,
            @Query("TimeTableType") String timeTableType
    ) throws IOException;

    /**
     * The vehicle journey id is an int here, while getLineHoursByVehicleJourney sends it as a
     * string; all three ints are always sent.
     */
    @GET("api/mobile/v1/GetDirectTripDetail")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<GetDirectTripDetailResponse> getDirectTripDetail(
            @Query("DepartureLogicalId") int departureLogicalId,
            @Query("ArrivalLogicalId") int arrivalLogicalId,
            @Query("DateTime") String dateTime,
            @Query("VehicleJourneyId") int vehicleJourneyId
    ) throws IOException;

    /**
     * Same departure and arrival pair as getDirectTripDetail, without a journey id and with a lang
     * query value.
     */
    @GET("api/mobile/v1/GetDirectTrips")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<GetDirectTripsResponse> getDirectTrips(
            @Query("DepartureLogicalId") int departureLogicalId,
            @Query("ArrivalLogicalId") int arrivalLogicalId,
            @Query("DateTime") String dateTime,
            @Query("lang") String lang
    ) throws IOException;

    /**
     * Identical to planTrip in path, headers, body and response type.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("api/journeyplanner/opt/Plantrips")
    Call<TripResultResponse> planTripOpt(
            @Body PlanTripRequest request
    ) throws IOException;

    /**
     * Sends only lang; a null language produces the bare path with no query.
     */
    @GET("api/mobile/v1/GetDisruptions")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<DisruptionResponse> getDisruptions(
            @Query("lang") String lang
    ) throws IOException;

    /**
     * Both values fill path segments, which Retrofit URL-encodes, and a null lang makes Retrofit
     * throw instead of building the URL. The leading slash resolves from the host root, as with
     * getApplicationSettings.
     */
    @GET("/disrupt/api/v1/{lang}/disruptions/internal/{internalId}")
    Call<DisruptionUniqueResponse> getDisruptionUnique(
            @Path("lang") String lang,
            @Path("internalId") int internalId
    ) throws IOException;

    /**
     * Language is a query value and lineId a string, on the mobile API rather than the disrupt
     * path used by getLineDisruptions.
     */
    @GET("api/mobile/v1/GetLineDisruptions")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<LineDisruptionsResponse> getLineDisruptionsByLineId(
            @Query("lineId") String lineId,
            @Query("lang") String lang
    ) throws IOException;

    /**
     * This relative path keeps the base URL's segments, unlike getDisruptionUnique; IncludeLines
     * is always sent.
     */
    @GET("disrupt/api/v1/{lang}/disruptions")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<DisruptionResponse> getDisruptionsWithLines(
            @Path("lang") String lang,
            @Query("IncludeLines") boolean includeLines
    ) throws IOException;

    /**
     * No parameters, so every call asks for the same list.
     */
    @GET("api/transport/v3/stop/GetAirports/json")
    Call<GetAirportsResponse> getAirports() throws IOException;

    /**
     * One int Code, always sent, selects what comes back.
     */
    @GET("api/info/v1/GetFileSection/json")
    Call<GetPlanResponse> getPlan(
            @Query("Code") int code
    ) throws IOException;

    /**
     * LineId is a string here while Direction and both stop ids are ints, so only LineId can be
     * left out by passing null.
     */
    @GET("api/mobile/v1/GetNextPassingTime")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<GetNextDepartureResponse> getNextPassingTime(
            @Query("DepartureId") int departureId,
            @Query("ArrivalId") int arrivalId,
            @Query("LineId") String lineId,
            @Query("Direction") int direction
    );

    /**
     * PlaceIds is one caller-built string, so several places can go in one call.
     */
    @GET("api/transport/v3/trippoint/GetPlaceInformations/json")
    Call<PlaceInformationResponse> getPlaceInformations(
            @Query("PlaceIds") String placeIds
    ) throws IOException;

    /**
     * Returns the same TripResultResponse type as planTrip, for a CacheKey string and an int
     * TripIndex that is always sent.
     */
    @GET("api/journeyplanner/opt/GetPlantripsFromCache/json")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Call<TripResultResponse> getCachedTripResult(
            @Query("CacheKey") String cacheKey,
            @Query("TripIndex") int tripIndex
    ) throws IOException;

    /**
     * Takes the same LineIds and DateTime pair as getLinesDetails, but no lang.
     */
    @GET("api/transport/v3/line/GetLinesAttributes/json")
    Call<LineAttributesResponse> getLinesAttributes(
            @Query("LineIds") String lineIds,
            @Query("DateTime") String dateTime
    ) throws IOException;

    /**
     * No parameters, so each call asks for the whole set.
     */
    @GET("api/transport/v3/timetable/GetMonitoredStopPoints/json")
    Call<GetMonitoredStopPointsResponse> getMonitoredStopPoints() throws IOException;

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * The body is a JSON array, so the response type is a List rather than a wrapper object; an
     * empty array gives an empty list.
     */
    @GET("api/mobile/v1/GetTrafficDisruptions")
    @Headers("Accept: application/json")
    Call<List<TrafficDisruptionResponse>> getTrafficDisruptions() throws IOException;

    /**
     * One Reference string, sent as given.
     */
    @GET("api/transport/v3/trippoint/GetTripPointByReference/json")
    Call<AlgoliaTripPointResponse> getTripPointByReference(
            @Query("Reference") String reference
    ) throws IOException;

    /**
     * A null UserId leaves the query empty.
     */
    @GET("api/users/v1/User")
    Call<UserResponse> getUser(
            @Query("UserId") String userId
    ) throws IOException;

    /**
     * A null messagingId is left out of the query.
     */
    @POST("api/users/v1/User")
    Call<UpdateUserResponse> updateUser(
            @Query("UserId") String userId,
            @Query("Code") String code,
            @Query("PushId") String pushId,
            @Query("MessagingId") String messagingId
    ) throws IOException;

    /**
     * No parameters, so every call asks for the same policies.
     */
    @GET("api/users/v1/PasswordPolicies")
    Call<PasswordPoliciesResponse> getPasswordPolicies() throws IOException;

    /**
     * Either the favourites of a role or those of a user; the one passed as null is left out.
     */
    @GET("api/users/v1/Favorites")
    Call<GetFavoritesResponse> getFavorites(
            @Query("Role") String role,
            @Query("UserId") String userId
    ) throws IOException;

    /**
     * Each addFavorite form sends its own subset of these parameters; the others are null and left
     * out.
     */
    @POST("api/users/v1/Favorites")
    Call<AddFavoriteResponse> addFavorite(
            @Query("UserId") String userId,
            @Query("Type") FavoriteType type,
            @Query("Id") Integer id,
            @Query("X") Integer x,
            @Query("Y") Integer y,
            @Query("Date") String date,
            @Query("Latitude") Double latitude,
            @Query("Longitude") Double longitude,
            @Query("StopPointId") String stopPointId,
            @Query("SubType") SpecificFavoriteType subType,
            @Query("TripId") String tripId
    ) throws IOException;

    /**
     * Unlike addFavorite, Id is a primitive int and always sent. Retrofit turns the FavoriteType
     * into text through its string conversion, which without a custom converter is the enum's
     * toString(), by default the constant name.
     */
    @DELETE("api/users/v1/Favorites")
    Call<DeleteFavoriteResponse> deleteFavorite(
            @Query("UserId") String userId,
            @Query("Type") FavoriteType type,
            @Query("Id") int id
    ) throws IOException;

    /**
     * ApplicationId is an int and always sent; a null device or messaging id is left out.
     */
    @POST("api/push/v1/Subscribe")
    Call<SubscribeToPushResponse> subscribeToPush(
            @Query("ApplicationId") int applicationId,
            @Query("PushDeviceId") String pushDeviceId,
            @Query("MessagingId") String messagingId
    ) throws IOException;

    /**
     * Same three parameters and response type as subscribeToPush, on its own path.
     */
    @POST("api/push/v1/RenewSubscription")
    Call<SubscribeToPushResponse> renewPushSubscription(
            @Query("ApplicationId") int applicationId,
            @Query("PushDeviceId") String pushDeviceId,
            @Query("MessagingId") String messagingId
    ) throws IOException;

    /**
     * The response is typed Object, so no response model is bound and callers get whatever generic
     * value the converter builds.
     */
    @POST("api/push/v1/UpdateToken")
    Call<Object> updatePushToken(
            @Query("PushDeviceId") String pushDeviceId,
            @Query("MessagingId") String messagingId,
            @Query("MessagingIdToDeactivate") String messagingIdToDeactivate
    ) throws IOException;

    /**
     * Also typed Object; of the five parameters, only ApplicationId cannot be left out by passing
     * null.
     */
    @POST("api/push/v1/UpdateSettings")
    Call<Object> updatePushSettings(
            @Query("ApplicationId") int applicationId,
            @Query("PushDeviceId") String pushDeviceId,
            @Query("MessagingId") String messagingId,
            @Query("PushAppId") String pushAppId,
            @Query("PushUserId") String pushUserId
    ) throws IOException;

}
