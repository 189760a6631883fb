package fr.ixsator.product.data.http.response;

import java.util.List;

/**
 * Stops and the journeys that pass them.
 */
public class TimeTableResponse {
    public List<StopPointResponse> tripPoints;
    public List<VehicleJourneyResponse> vehicleJourneys;
}
