package fr.ixsator.product.data.http.response;

import java.util.List;

/**
 * Structuring lines, each with the map zoom level it is shown at.
 */
public class StructuringLinesResponse {
    public int statusCode;
    public List<LineResponse> lines;
}
