package fr.ixsator.product.data.http.response;

/**
 * Next journeys of a line at one stop, data.tripPoint, timed from the moment of the request.
 */
public class GetNextLineHoursResponse {
    public int statusCode;
    public LineHoursDataResponse data;
}
