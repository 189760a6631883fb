package fr.ixsator.product.data.http.response;

import java.util.List;

/**
 * One journey of a line: its passing times at stops, and whether it belongs to an exceptional
 * timetable.
 */
public class VehicleJourneyResponse {
    public String id;
    public boolean flagged;
    public List<PassingTimeResponse> times;
}
