package fr.ixsator.product.data.http.response;

/**
 * Passing times at stops of a line.
 */
public class GetStopHoursResponse {
    public int statusCode;
    public TimeTableResponse timeTable;
}
