/*
 * Field-less answer to a trip point lookup by reference string.
 */
package fr.ixsator.product.data.http.response.algolia;

public class AlgoliaTripPointResponse {
}
