package fr.ixsator.product.data.http.response;

/**
 * A stop of a line.
 */
public class StopPointResponse {
    public int id;
    public String name;
    public double latitude;
    public double longitude;
}
