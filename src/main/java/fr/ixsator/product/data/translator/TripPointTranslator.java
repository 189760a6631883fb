package fr.ixsator.product.data.translator;

import fr.ixsator.product.data.http.response.LineHoursDataResponse;
import fr.ixsator.product.data.http.response.StopPointResponse;
import fr.ixsator.product.data.http.response.TimeTableResponse;
import fr.ixsator.product.domain.model.StopSchedules;
import fr.ixsator.product.domain.model.trippoint.TripPoint;
import fr.ixsator.product.domain.type.TripPointType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the stops of the server's responses into trip points, and a timetable into the hours at
 * each stop.
 */
public class TripPointTranslator {

    private final JourneyTranslator journeyTranslator;

    public TripPointTranslator(JourneyTranslator journeyTranslator) {
        this.journeyTranslator = journeyTranslator;
    }

    public List<TripPoint> toTripPoints(LineHoursDataResponse data, TripPointType type) {
        return toTripPoints(data.tripPoints, type);
    }

    /**
     * The stops, as trip points of the type that was asked for.
     */
    public List<TripPoint> toTripPoints(List<StopPointResponse> responses, TripPointType type) {
        List<TripPoint> tripPoints = new ArrayList<>();
        for (StopPointResponse response : responses) {
            tripPoints.add(new TripPoint(response.id, response.name, type, response.latitude, response.longitude));
        }
        return tripPoints;
    }

    /**
     * The stop of a line, as a PHYSICAL_STOP trip point.
     */
    public TripPoint toTripPoint(StopPointResponse response) {
        return new TripPoint(response.id, response.name, TripPointType.PHYSICAL_STOP, response.latitude, response.longitude);
    }

    /**
     * The hours at each stop, by stop id; a response without a timetable, as an error carries,
     * gives none.
     */
    public Map<Integer, List<StopSchedules>> toStopHours(TimeTableResponse timeTable, Date dateRef) {
        if (timeTable == null) {
            return new HashMap<>();
        }
        return journeyTranslator.toStopSchedules(timeTable, dateRef);
    }
}
