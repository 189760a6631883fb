package fr.ixsator.product.data.http.response;

/**
 * The time a journey passes a stop, in seconds after the reference date of the request.
 */
public class PassingTimeResponse {
    public int tripPointId;
    public int seconds;
}
