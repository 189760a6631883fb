/*
 * Field-less item; fetchTrafficDisruptions parses a JSON list of these.
 */
package fr.ixsator.product.data.http.response;

public class TrafficDisruptionResponse {
}
