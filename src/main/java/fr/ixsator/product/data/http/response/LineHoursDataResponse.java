package fr.ixsator.product.data.http.response;

import java.util.List;

/**
 * Content shared by the line hours responses: the line, its stops (or the one stop asked for) and
 * its journeys.
 */
public class LineHoursDataResponse {
    public LineResponse line;
    public List<StopPointResponse> tripPoints;
    public StopPointResponse tripPoint;
    public List<VehicleJourneyResponse> vehicleJourneys;
}
