/*
 * Three values, FASTEST, FEWEST_TRANSFERS and LEAST_WALKING, naming how a planned trip is chosen.
 */
package fr.ixsator.product.domain.type;

public enum PlanTripAlgorithmType {
	FASTEST,
	FEWEST_TRANSFERS,
	LEAST_WALKING
}
