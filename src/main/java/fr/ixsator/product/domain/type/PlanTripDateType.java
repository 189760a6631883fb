package fr.ixsator.product.domain.type;

/**
 * Whether a trip search date is the departure or the arrival.
 */
public enum PlanTripDateType {
	DEPARTURE,
	ARRIVAL
}
