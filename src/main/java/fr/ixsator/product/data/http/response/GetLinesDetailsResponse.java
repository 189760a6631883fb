/*
 * Answer to fetchLinesDetails, whose line ids are sent as one string.
 */
package fr.ixsator.product.data.http.response;

import java.util.List;

/**
 * Details of lines.
 */
public class GetLinesDetailsResponse {
    public int statusCode;
    public List<LineResponse> lines;
}
