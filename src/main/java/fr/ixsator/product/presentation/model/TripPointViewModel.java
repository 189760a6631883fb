package fr.ixsator.product.presentation.model;

import fr.ixsator.product.domain.type.PointType;
import fr.ixsator.product.domain.type.TripPointType;

import java.io.Serializable;

/**
 * A stop as the screens pass it to one another: a passing stop of a section, or an end of the
 * direct schedules the section's schedule button opens.
 */
public class TripPointViewModel implements Serializable {

    private final int id;
    private final String name;
    private final String localityName;
    private final double latitude;
    private final double longitude;
    private final TripPointType category;
    private final PointType tripPointType;

    public TripPointViewModel(int id, String name, String localityName, double latitude, double longitude,
                              TripPointType category, PointType tripPointType) {
        this.id = id;
        this.name = name;
        this.localityName = localityName;
        this.latitude = latitude;
        this.longitude = longitude;
        this.category = category;
        this.tripPointType = tripPointType;
    }

    public String getName() {
        return name;
    }
}
