package fr.ixsator.product.data.http.request.body;

import fr.ixsator.product.domain.type.PlanTripAlgorithmType;
import fr.ixsator.product.domain.type.PlanTripDateType;

/**
 * Body of a trip search: the trip point ids, the date and how it is read, and the algorithm. The
 * via point and its priority are null, and left out, for a trip without a stopover.
 */
public class PlanTripRequest {

    public final int departureId;
    public final Integer viaId;
    public final int arrivalId;
    public final String date;
    public final PlanTripDateType dateType;
    public final PlanTripAlgorithmType algorithm;
    public final Integer priority;

    public PlanTripRequest(int departureId, Integer viaId, int arrivalId, String date, PlanTripDateType dateType,
                           PlanTripAlgorithmType algorithm, Integer priority) {
        this.departureId = departureId;
        this.viaId = viaId;
        this.arrivalId = arrivalId;
        this.date = date;
        this.dateType = dateType;
        this.algorithm = algorithm;
        this.priority = priority;
    }
}
