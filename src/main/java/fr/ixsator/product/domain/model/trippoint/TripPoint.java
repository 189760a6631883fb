/*
 * Immutable trip point: an id, a name, a TripPointType and coordinates.
 */
package fr.ixsator.product.domain.model.trippoint;

import fr.ixsator.product.domain.type.TripPointType;

/**
 * A place a trip can start from, pass by or end at.
 */
public class TripPoint {
	private final int id;
	private final String name;
	private final TripPointType type;
	/**
	 * Primitive doubles, so a trip point always carries a numeric position; an unset value can
	 * only show up as 0.0, never as null.
	 */
	private final double latitude;
	private final double longitude;

	public TripPoint(final int id, final String name, final TripPointType type, final double latitude, final double longitude) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public TripPointType getType() {
		return type;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
