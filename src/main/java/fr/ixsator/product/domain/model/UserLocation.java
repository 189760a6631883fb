/*
 * A position whose coordinates may be absent.
 */
package fr.ixsator.product.domain.model;

/**
 * A position and its accuracy in meters.
 */
public class UserLocation {
	/**
	 * The coordinates are boxed Doubles, so either one can be null, unlike TripPoint's primitive
	 * doubles; accuracy is a primitive int and is always set.
	 */
	private final Double latitude;
	private final Double longitude;
	private final int accuracy;

	public UserLocation(final Double latitude, final Double longitude, final int accuracy) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public int getAccuracy() {
		return accuracy;
	}
}
