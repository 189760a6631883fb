package fr.ixsator.product.data.http.response;

import java.util.List;

/**
 * Shapes of a line's route, each its points as "latitude,longitude" pairs separated by spaces.
 */
public class GetLinesShapesResponse {
    public int statusCode;
    public List<String> shapes;
}
