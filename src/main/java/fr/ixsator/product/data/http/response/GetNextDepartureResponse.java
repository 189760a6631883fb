package fr.ixsator.product.data.http.response;

import java.util.List;

public class GetNextDepartureResponse {
    public int statusCode;
    public List<NextDeparture> nextDepartures;

    /**
     * One next passing of the line: when it leaves the departure stop and reaches the arrival stop,
     * as "yyyy-MM-dd'T'HH:mm:ss".
     */
    public static class NextDeparture {
        public String departureTime;
        public String arrivalTime;
    }
}
