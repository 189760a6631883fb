package fr.ixsator.product.domain.model;

/**
 * Options of a trip search. The search screens fill them; the requests hand them on.
 */
public class PlanTripOption {
}
