/*
 * Collects the seven fields of a TripPointViewModel through chained setters, each of which returns
 * the same builder. build then passes the fields to the TripPointViewModel constructor in that
 * constructor's parameter order.
 */
package fr.ixsator.product.presentation.model;

import android.content.Context;

import fr.ixsator.product.domain.type.PointType;
import fr.ixsator.product.domain.type.TripPointType;
import fr.ixsator.product.presentation.infrastructure.unit.UnitProvider;

/**
 * Builds TripPointViewModels field by field. One builder can build several points: each build
 * takes the values set last.
 */
public class TripPointViewModelBuilder {

    /**
     * The fields start at Java defaults (0, null, 0.0) and are never cleared. A field not set
     * before build keeps its default or the value from the builder's previous build. For example,
     * building point A with id 3 and then point B without withId gives B the id 3 too.
     */
    private int id;
    private String name;
    private String localityName;
    private double latitude;
    private double longitude;
    private TripPointType category;
    private PointType tripPointType;

    public TripPointViewModelBuilder(Context context, UnitProvider unitProvider) {
    }

    public TripPointViewModelBuilder withId(int id) {
        this.id = id;
        return this;
    }

    public TripPointViewModelBuilder withName(String name) {
        this.name = name;
        return this;
    }

    public TripPointViewModelBuilder withLocalityName(String localityName) {
        this.localityName = localityName;
        return this;
    }

    public TripPointViewModelBuilder withTripPointLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public TripPointViewModelBuilder withTripPointLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public TripPointViewModelBuilder withCategory(TripPointType category) {
        this.category = category;
        return this;
    }

    public TripPointViewModelBuilder withTripPointType(PointType tripPointType) {
        this.tripPointType = tripPointType;
        return this;
    }

    public TripPointViewModel build() {
        // The constructor expects id, name, locality, latitude, longitude, category, type.
        // Latitude and longitude are both doubles, so swapping them here would compile silently.
        return new TripPointViewModel(id, name, localityName, latitude, longitude, category, tripPointType);
    }
}
