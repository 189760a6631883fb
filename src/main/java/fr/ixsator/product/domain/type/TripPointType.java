/*
 * Three kinds of trip point, PHYSICAL_STOP, SUBWAY_STATION and TRAIN_STATION, with no data
 * attached.
 */
package fr.ixsator.product.domain.type;

public enum TripPointType {
	PHYSICAL_STOP,
	SUBWAY_STATION,
	TRAIN_STATION
}
