package fr.ixsator.product.data.http.response;

/**
 * Journeys of a line and the stops they pass, for a day.
 */
public class GetLineHoursResponse {
    public int statusCode;
    public LineHoursDataResponse data;
}
