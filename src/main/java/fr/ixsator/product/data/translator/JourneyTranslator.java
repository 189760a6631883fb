package fr.ixsator.product.data.translator;

import fr.ixsator.product.data.http.response.LineHoursDataResponse;
import fr.ixsator.product.data.http.response.PassingTimeResponse;
import fr.ixsator.product.data.http.response.TimeTableResponse;
import fr.ixsator.product.data.http.response.VehicleJourneyResponse;
import fr.ixsator.product.domain.model.Line;
import fr.ixsator.product.domain.model.StopSchedules;
import fr.ixsator.product.domain.model.Trip;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the server's vehicle journeys into trips and stop schedules. Passing times come as seconds
 * after the reference date the caller gives.
 */
public class JourneyTranslator {

    private final LineTranslator lineTranslator;

    public JourneyTranslator(LineTranslator lineTranslator) {
        this.lineTranslator = lineTranslator;
    }

    /**
     * One trip per journey, dated at its first passing time, in the server's order.
     */
    public List<Trip> toJourneys(LineHoursDataResponse data, Date dateRef) {
        Line line = lineTranslator.toLine(data.line);
        List<Trip> trips = new ArrayList<>();
        for (VehicleJourneyResponse journey : data.vehicleJourneys) {
            trips.add(new Trip(journey.id, line, toDate(dateRef, journey.times.get(0))));
        }
        return trips;
    }

    /**
     * The passing times at each stop, by stop id, in the order of the journeys.
     */
    public Map<Integer, List<StopSchedules>> toStopSchedules(TimeTableResponse timeTable, Date dateRef) {
        Map<Integer, List<StopSchedules>> stopSchedules = new HashMap<>();
        for (VehicleJourneyResponse journey : timeTable.vehicleJourneys) {
            for (PassingTimeResponse time : journey.times) {
                List<StopSchedules> schedules = stopSchedules.get(time.tripPointId);
                if (schedules == null) {
                    schedules = new ArrayList<>();
                    stopSchedules.put(time.tripPointId, schedules);
                }
                schedules.add(new StopSchedules(toDate(dateRef, time), journey.flagged));
            }
        }
        return stopSchedules;
    }

    private Date toDate(Date dateRef, PassingTimeResponse time) {
        return new Date(dateRef.getTime() + time.seconds * 1000L);
    }
}
