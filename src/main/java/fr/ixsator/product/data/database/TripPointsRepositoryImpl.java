package fr.ixsator.product.data.database;

import fr.ixsator.product.domain.model.trippoint.TripPoint;
import fr.ixsator.product.domain.repository.TripPointsRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps in memory the trip points last given to it.
 */
public class TripPointsRepositoryImpl implements TripPointsRepository {

    private List<TripPoint> tripPoints = new ArrayList<>();

    @Override
    public void setTripPoints(List<TripPoint> tripPoints) {
        this.tripPoints = tripPoints;
    }
}
