/*
 * Shared answer of all four trip point text searches, with or without position or types.
 */
package fr.ixsator.product.data.http.response;

import java.util.List;

public class GetTripPointsResponse {
    public int statusCode;
    public List<StopPointResponse> tripPoints;
}
