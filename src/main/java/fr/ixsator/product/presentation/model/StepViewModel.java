package fr.ixsator.product.presentation.model;

import java.io.Serializable;

/**
 * A stop a section passes by between its departure and its arrival.
 */
public class StepViewModel implements Serializable {

    private final TripPointViewModel tripPoint;

    public StepViewModel(TripPointViewModel tripPoint) {
        this.tripPoint = tripPoint;
    }

    public TripPointViewModel getTripPoint() {
        return tripPoint;
    }
}
