/*
 * Saves cached trip details into their table, keyed by trip id.
 */
package fr.ixsator.product.data.database;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import fr.ixsator.product.domain.model.CachedTripDetails;
import fr.ixsator.product.domain.repository.TripDetailsCacheRepository;

import java.util.UUID;

/**
 * The cache of trip details in the database.
 */
public class TripDetailsCacheRepositoryImpl implements TripDetailsCacheRepository {

    private final RuntimeExceptionDao<TripDetailsCacheTable, UUID> cachedTripDetails;

    public TripDetailsCacheRepositoryImpl(DatabaseHelper databaseHelper) {
        cachedTripDetails = databaseHelper.getRuntimeExceptionDao(TripDetailsCacheTable.class);
    }

    @Override
    public void save(CachedTripDetails cachedTripDetails) {
        // createOrUpdate inserts a row for a new trip id and updates the existing row when the id
        // is already stored, so saving the same trip twice keeps one row.
        this.cachedTripDetails.createOrUpdate(new TripDetailsCacheTable(cachedTripDetails.getTripId()));
    }
}
