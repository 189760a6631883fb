package fr.ixsator.product.data.translator;

import fr.ixsator.product.data.http.response.GetLinesShapesResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's route shapes into the shapes the map draws.
 */
public class ItineraryTranslator {

    public List<String> toShapes(GetLinesShapesResponse response) {
        return new ArrayList<>(response.shapes);
    }
}
