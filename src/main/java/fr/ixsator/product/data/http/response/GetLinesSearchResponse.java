package fr.ixsator.product.data.http.response;

import java.util.List;

/**
 * Lines matching a search.
 */
public class GetLinesSearchResponse {
    public int statusCode;
    public List<LineResponse> lines;
}
