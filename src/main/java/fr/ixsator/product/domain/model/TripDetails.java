package fr.ixsator.product.domain.model;

/**
 * The details of a planned trip. The trip's own screens fill them; the use cases only hand them on.
 */
public class TripDetails {
}
