package fr.ixsator.product.data.database;

import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;

/**
 * Trip details kept in the cache, under the id of their trip.
 */
public class TripDetailsCacheTable implements DatabaseObject {

    @DatabaseField(id = true)
    UUID tripId;

    TripDetailsCacheTable() {
    }

    TripDetailsCacheTable(UUID tripId) {
        this.tripId = tripId;
    }
}
