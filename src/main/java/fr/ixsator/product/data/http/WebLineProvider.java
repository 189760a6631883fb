/*
 * Adapts the HTTP endpoints for transit lines to the domain LineProvider interface. Each public
 * method calls one HttpRequestMaker fetch, reads the response body, maps the server status code
 * with StatusCodeType.fromCode and hands the payload to a translator to build a domain reply. The
 * line-hours methods share two private converters that differ only in how the trip points are
 * read. A reply starts as NETWORK_ISSUE and keeps that status only when the request throws
 * IOException; the exception is logged under TAG and not rethrown.
 */
package fr.ixsator.product.data.http;

import fr.ixsator.product.data.http.response.GetLineHoursResponse;
import fr.ixsator.product.data.http.response.GetLinesDetailsResponse;
import fr.ixsator.product.data.http.response.GetLinesSearchResponse;
import fr.ixsator.product.data.http.response.GetLinesShapesResponse;
import fr.ixsator.product.data.http.response.GetNextLineHoursResponse;
import fr.ixsator.product.data.http.response.GetStopHoursResponse;
import fr.ixsator.product.data.http.response.HttpCallback;
import fr.ixsator.product.data.http.response.LineResponse;
import fr.ixsator.product.data.http.response.StructuringLinesResponse;
import fr.ixsator.product.data.http.response.TimeTableResponse;
import fr.ixsator.product.data.http.response.VehicleJourneyResponse;
import fr.ixsator.product.data.infrastructure.date.DateConfig;
import fr.ixsator.product.data.translator.ItineraryTranslator;
import fr.ixsator.product.data.translator.JourneyTranslator;
import fr.ixsator.product.data.translator.LineTranslator;
import fr.ixsator.product.data.translator.TripPointTranslator;
import fr.ixsator.product.domain.infrastructure.date.DateTimeManager;
import fr.ixsator.product.domain.infrastructure.preferences.UserPreferences;
import fr.ixsator.product.domain.infrastructure.provider.LineProvider;
import fr.ixsator.product.domain.model.Line;
import fr.ixsator.product.domain.model.StopSchedules;
import fr.ixsator.product.domain.model.trippoint.TripPoint;
import fr.ixsator.product.domain.repository.response.GetLineHoursReply;
import fr.ixsator.product.domain.repository.response.GetLinesDetailsReply;
import fr.ixsator.product.domain.repository.response.GetLinesSearchReply;
import fr.ixsator.product.domain.repository.response.GetLinesShapesReply;
import fr.ixsator.product.domain.repository.response.GetNextStopHoursReply;
import fr.ixsator.product.domain.repository.response.GetStopLineHourReply;
import fr.ixsator.product.domain.repository.response.GetStructuringLineReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;
import fr.ixsator.product.domain.type.TripPointType;
import fr.ixsator.product.domain.type.ZoomLevelStructuringLineType;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebLineProvider implements LineProvider {

    /**
     * Reference dates come from two sources: dateConfig supplies a configured reference date, and
     * dateTimeManager supplies the current date or parses date strings received from callers.
     */
    private final HttpRequestMaker requestMaker;
    private final LineTranslator lineTranslator;
    private final JourneyTranslator journeyTranslator;
    private final TripPointTranslator tripPointTranslator;
    private final ItineraryTranslator itineraryTranslator;
    private final DateTimeManager dateTimeManager;
    private final UserPreferences userPreferences;
    private static final String TAG = WebLineProvider.class.getSimpleName();
    private final DateConfig dateConfig;

    public WebLineProvider(HttpRequestMaker requestMaker, LineTranslator lineTranslator,
                           JourneyTranslator journeyTranslator, TripPointTranslator tripPointTranslator,
                           ItineraryTranslator itineraryTranslator, DateTimeManager dateTimeManager,
                           UserPreferences userPreferences, DateConfig dateConfig) {
        this.requestMaker = requestMaker;
        this.lineTranslator = lineTranslator;
        this.journeyTranslator = journeyTranslator;
        this.tripPointTranslator = tripPointTranslator;
        this.itineraryTranslator = itineraryTranslator;
        this.dateTimeManager = dateTimeManager;
        this.userPreferences = userPreferences;
        this.dateConfig = dateConfig;
    }

    /**
     * Builds a reply in three cases. A missing body gives UNKNOWN_ERROR. A SUCCESS status gives
     * journeys anchored on dateRef plus the physical-stop trip points. Any other status gives
     * CALENDAR_EXTENSION when data is null and the server's own status otherwise.
     */
    private GetLineHoursReply toLineHoursReply(HttpCallback<GetLineHoursResponse> response, Date dateRef) {
        GetLineHoursReply reply;

        GetLineHoursResponse payload = response.getBody();
        if (payload != null) {
            StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);

            // Only SUCCESS reaches the translators, so a failed response with partial data is
            // never translated.
            if (statusCodeType == StatusCodeType.SUCCESS) {
                reply = new GetLineHoursReply(
                            journeyTranslator.toJourneys(payload.data, dateRef),
                            tripPointTranslator.toTripPoints(payload.data, TripPointType.PHYSICAL_STOP), statusCodeType);
            } else if (payload.data == null){
                reply = new GetLineHoursReply(StatusCodeType.CALENDAR_EXTENSION);
            } else {
                reply = new GetLineHoursReply(statusCodeType);
            }
        } else {
            reply = new GetLineHoursReply(StatusCodeType.UNKNOWN_ERROR);
        }

        return reply;
    }

    /**
     * Returns true at the first flagged journey. An empty list returns false.
     */
    private boolean containsFlaggedJourney(List<VehicleJourneyResponse> journeyResponses) {
        for (VehicleJourneyResponse vjr : journeyResponses) {
            if (vjr.flagged) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same decision table as toLineHoursReply. On success, the single trip point comes from
     * payload.data.tripPoint instead of a physical-stop list.
     */
    private GetLineHoursReply toNextLineHoursReply(HttpCallback<GetNextLineHoursResponse> response, Date dateRef) {
        GetLineHoursReply reply;

        GetNextLineHoursResponse payload = response.getBody();
        if (payload != null) {
            StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);

            if (statusCodeType == StatusCodeType.SUCCESS) {
                reply = new GetLineHoursReply(
                            journeyTranslator.toJourneys(payload.data, dateRef),
                            tripPointTranslator.toTripPoint(payload.data.tripPoint), statusCodeType);
            } else if (payload.data == null){
                reply = new GetLineHoursReply(StatusCodeType.CALENDAR_EXTENSION);
            } else {
                reply = new GetLineHoursReply(statusCodeType);
            }
        } else {
            reply = new GetLineHoursReply(StatusCodeType.UNKNOWN_ERROR);
        }

        return reply;
    }

    /**
     * Fetches the line hours, then translates them against the configured reference date, not the
     * current time.
     */
    @Override
    public GetLineHoursReply getLineHours(int lineId, int direction) {
        // NETWORK_ISSUE is the fallback. It is replaced as soon as the request returns, whatever
        // the body holds.
        GetLineHoursReply reply = new GetLineHoursReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<GetLineHoursResponse> httpReply = requestMaker.fetchLineHours(lineId, direction);

            Date dateRef = dateConfig.getReferenceDate();
            reply = toLineHoursReply(httpReply, dateRef);
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    /**
     * Uses the current date as the base for the next departures near the given coordinates.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public GetLineHoursReply getLineHoursAtPosition(int lineId, int direction, Double latitude, Double longitude) {
        GetLineHoursReply reply = new GetLineHoursReply(StatusCodeType.NETWORK_ISSUE);

        try {
            // The current date is read before the request is sent, so journey dates are relative
            // to the moment of the call.
            Date dateRef = dateTimeManager.getCurrentDate();

            HttpCallback<GetNextLineHoursResponse> httpReply =
                    requestMaker.fetchNextLineHours(lineId, direction, latitude, longitude);

            reply = toNextLineHoursReply(httpReply, dateRef);
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    /**
     * Same as getLineHoursAtPosition, but the request also passes index, so the server filters the
     * results.
     */
    @Override
    public GetLineHoursReply getLineHoursAtPositionByIndex(int lineId, int direction, Double latitude, Double longitude, Integer index) {
        GetLineHoursReply reply = new GetLineHoursReply(StatusCodeType.NETWORK_ISSUE);

        try {
            Date dateRef = dateTimeManager.getCurrentDate();

            HttpCallback<GetNextLineHoursResponse> httpReply =
                    requestMaker.fetchNextLineHoursFiltered(lineId, direction, latitude, longitude, index);

            reply = toNextLineHoursReply(httpReply, dateRef);
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    @Override
    public GetLineHoursReply getLineHoursForStop(int lineId, int direction, String dateRef, int index, String timeTableType, int maxVehicleJourneys) {
        GetLineHoursReply reply = new GetLineHoursReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<GetLineHoursResponse> httpReply =
                    requestMaker.fetchLineHoursDetailed(lineId, direction, dateRef, index, timeTableType, maxVehicleJourneys);

            // dateRef is sent to the server and also parsed locally as the base for journey dates.
            Date dateReply = dateTimeManager.parseDate(dateRef);
            reply = toLineHoursReply(httpReply, dateReply);
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    /**
     * Fetches one day's hours. The date string is read with parseDay, not parseDate, so the caller
     * must pass it in the day format that parseDay expects.
     */
    @Override
    public GetLineHoursReply getLineHoursForDirection(int lineId, int direction, String date, String timeTableType, int maxVehicleJourneys) {
        GetLineHoursReply reply = new GetLineHoursReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<GetLineHoursResponse> httpReply =
                    requestMaker.fetchLineHoursForDay(lineId, direction, date, timeTableType, maxVehicleJourneys);

            Date dateReply = dateTimeManager.parseDay(date);
            reply = toLineHoursReply(httpReply, dateReply);
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    /**
     * Fetches the hours for a period around the given vehicle journey. The date string is also
     * parsed with parseDate to anchor the translated journeys.
     */
    @Override
    public GetLineHoursReply getLineHoursForStopAndDirection(int lineId, int direction, String date, String vehicleJourneyId, String timeTableType) {
        GetLineHoursReply reply = new GetLineHoursReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<GetLineHoursResponse> httpReply =
                    requestMaker.fetchLineHoursForPeriod(lineId, direction, date, vehicleJourneyId, timeTableType);

            Date dateReply = dateTimeManager.parseDate(date);
            reply = toLineHoursReply(httpReply, dateReply);
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    /**
     * Requests the line details with the id converted to a String and with the user's label
     * preference. The payload is translated whatever its status, so an error status can come back
     * together with translated details.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public GetLinesDetailsReply getLinesDetails(int lineId, String dateTime) {
        GetLinesDetailsReply reply = new GetLinesDetailsReply(StatusCodeType.NETWORK_ISSUE);
        HttpCallback<GetLinesDetailsResponse> httpResponse;

        try {
            httpResponse = requestMaker.fetchLinesDetails(String.valueOf(lineId), dateTime, userPreferences.getLabel());

            GetLinesDetailsResponse payload = httpResponse.getBody();
            if (payload != null) {
                StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);

                List<LineResponse> lineList = payload.lines;
                // Only the first line's flag counts. A null or empty list gives false instead of
                // failing on get(0).
                boolean hasExceptionalTimetable = lineList != null && !lineList.isEmpty()
                        && payload.lines.get(0).hasExceptionalTimetable;
                reply = new GetLinesDetailsReply(lineTranslator.toLineDetails(payload), hasExceptionalTimetable, statusCodeType);
            } else {
                reply = new GetLinesDetailsReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    /**
     * nearbySearch chooses the endpoint. When it is false, latitude and longitude are not sent.
     */
    @Override
    public GetLinesSearchReply searchLines(String keywords, double latitude, double longitude, boolean nearbySearch) {
        GetLinesSearchReply reply = new GetLinesSearchReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<GetLinesSearchResponse> httpResponse;

            if (nearbySearch) {
                httpResponse = requestMaker.fetchLinesSearchNear(keywords, latitude, longitude);
            } else {
                httpResponse = requestMaker.fetchLinesSearch(keywords);
            }

            GetLinesSearchResponse payload = httpResponse.getBody();

            if (payload != null) {
                StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);

                // The results are translated even when the status is not a success, and the server
                // status is passed through unchanged.
                reply = new GetLinesSearchReply(lineTranslator.toSearchResults(payload), statusCodeType);
            } else {
                reply = new GetLinesSearchReply(StatusCodeType.UNKNOWN_ERROR);
            }

        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    @Override
    public GetLinesShapesReply getLinesShapes(int lineId, int direction, String dateTime) {
        GetLinesShapesReply reply = new GetLinesShapesReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<GetLinesShapesResponse> httpReply =
                    requestMaker.fetchLinesShapes(lineId, direction, dateTime);

            GetLinesShapesResponse payload = httpReply.getBody();
            // A null or empty shape list counts as UNKNOWN_ERROR, even when the server reported
            // success, so a success reply always carries at least one shape.
            if (payload != null && payload.shapes != null && !payload.shapes.isEmpty()) {
                StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);

                reply = new GetLinesShapesReply(itineraryTranslator.toShapes(payload), statusCodeType);
            } else {
                reply = new GetLinesShapesReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    /**
     * Requests the upcoming hours for several stops of a line, capped at maxItemsByStop per stop.
     * The timetable is translated against the configured reference date, whatever the status.
     */
    @Override
    public GetNextStopHoursReply getNextStopHours(int lineId, int direction, List<Integer> stopIds, int maxItemsByStop) {
        GetNextStopHoursReply reply = new GetNextStopHoursReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<GetStopHoursResponse> httpReply =
                    requestMaker.fetchStopHours(lineId, direction, stopIds, maxItemsByStop);

            GetStopHoursResponse payload = httpReply.getBody();
            if (payload != null) {
                StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);
                Date dateRef = dateConfig.getReferenceDate();

                reply = new GetNextStopHoursReply(
                        this.tripPointTranslator.toStopHours(payload.timeTable, dateRef),
                        statusCodeType);
            } else {
                reply =  new GetNextStopHoursReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    /**
     * Fetches one stop's timetable for a day and returns the schedules, the stop's trip point and
     * an exceptional-timetable flag.
     */
    @Override
    public GetStopLineHourReply getStopLineHour(int lineId, int stopId, String timeTableType,
                                                String date) {
        GetStopLineHourReply reply = new GetStopLineHourReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<GetStopHoursResponse> httpReply =
                    requestMaker.fetchStopHoursForDay(lineId, stopId, timeTableType, date);

            GetStopHoursResponse payload = httpReply.getBody();
            if (payload != null) {
                StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);
                TimeTableResponse timeTable = payload.timeTable;

                // A missing timetable gives NO_SOLUTION and is checked before the status, so it
                // wins even over a success code.
                if (timeTable == null) {
                    reply = new GetStopLineHourReply(StatusCodeType.NO_SOLUTION);
                } else if (statusCodeType.isSuccess()) {
                    Date dateRef = dateTimeManager.parseDate(date);
                    Map<Integer, List<StopSchedules>> stopSchedules = this.journeyTranslator.toStopSchedules(timeTable, dateRef);
                    // Only the first trip point is used, so a success timetable must have a
                    // non-empty tripPoints list.
                    TripPoint tripPoint = this.tripPointTranslator.toTripPoint(timeTable.tripPoints.get(0));
                    // The reply is marked exceptional when any vehicle journey in the timetable is
                    // flagged.
                    boolean hasExceptionalTimetable = containsFlaggedJourney(timeTable.vehicleJourneys);
                    reply = new GetStopLineHourReply(stopSchedules, tripPoint, statusCodeType , hasExceptionalTimetable);
                } else {
                    reply =  new GetStopLineHourReply(statusCodeType);
                }
            } else {
                reply =  new GetStopLineHourReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }

    /**
     * Fetches the structuring lines and groups them by map zoom level.
     */
    @Override
    public GetStructuringLineReply getStructuringLine() {
        GetStructuringLineReply reply = new GetStructuringLineReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<StructuringLinesResponse> httpResponse =
                    requestMaker.fetchStructuringLines();

            StructuringLinesResponse payload = httpResponse.getBody();
            // A missing body or a null lines list gives UNKNOWN_ERROR.
            if (payload != null && payload.lines != null) {
                StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);

                Map<ZoomLevelStructuringLineType, List<Line>> mapping = new HashMap<>();

                // Every zoom level gets an entry, possibly an empty list. The translator filters
                // the same full line list once for each level, so a line can appear under several
                // levels.
                for (ZoomLevelStructuringLineType zoomLevel : ZoomLevelStructuringLineType.values()) {
                    mapping.put(zoomLevel, lineTranslator.toLines(payload.lines, zoomLevel));
                }

                reply = new GetStructuringLineReply(mapping, statusCodeType);
            } else {
                reply = new GetStructuringLineReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }
    
}
