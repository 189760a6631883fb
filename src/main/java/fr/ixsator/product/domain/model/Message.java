package fr.ixsator.product.domain.model;

/**
 * Notices that a section of a trip may carry.
 */
public enum Message {
	LAST_SCHEDULE,
	PRELIMINARY_SCHEDULE,
	STAY_IN_VEHICLE
}
