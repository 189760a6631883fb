/*
 * A line and its disruptions, each in DisruptionResponse's item form.
 */
package fr.ixsator.product.data.http.response;

import java.util.List;

public class LineDisruptionsResponse {
    public int statusCode;
    public List<DisruptionResponse.Item> disruptions;
    public LineResponse line;
}
