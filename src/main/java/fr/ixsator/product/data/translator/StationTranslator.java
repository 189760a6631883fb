package fr.ixsator.product.data.translator;

import fr.ixsator.product.data.http.response.StopPointResponse;
import fr.ixsator.product.domain.model.trippoint.TripPoint;
import fr.ixsator.product.domain.type.TripPointType;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the stations of a trip points response into trip points of the type that was asked for.
 */
public class StationTranslator {

    public List<TripPoint> toStations(List<StopPointResponse> responses, TripPointType type) {
        List<TripPoint> stations = new ArrayList<>();
        for (StopPointResponse response : responses) {
            stations.add(new TripPoint(response.id, response.name, type, response.latitude, response.longitude));
        }
        return stations;
    }
}
