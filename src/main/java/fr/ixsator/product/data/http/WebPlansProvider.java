/*
 * Requests the sections of one plan through HttpRequestMaker and wraps them in a PlansReply,
 * either translated by PlanTranslator or replaced by a status alone.
 */
package fr.ixsator.product.data.http;

import fr.ixsator.product.data.http.response.HttpCallback;
import fr.ixsator.product.data.http.response.plans.GetPlanResponse;
import fr.ixsator.product.data.translator.PlanTranslator;
import fr.ixsator.product.domain.infrastructure.provider.PlansProvider;
import fr.ixsator.product.domain.repository.response.PlansReply;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fetches the plan sections of a plan code. A thrown IOException leaves NETWORK_ISSUE, a missing
 * body gives UNKNOWN_ERROR, and the sections are translated only for a successful status.
 */
public class WebPlansProvider implements PlansProvider {

    private final HttpRequestMaker requestMaker;
    private final PlanTranslator planTranslator;
    private static final String TAG = WebPlansProvider.class.getSimpleName();

    public WebPlansProvider(HttpRequestMaker requestMaker, PlanTranslator planTranslator) {
        this.requestMaker = requestMaker;
        this.planTranslator = planTranslator;
    }

    @Override
    public PlansReply getPlans(int planId) {
        // Survives only when fetchPlan throws IOException; any response replaces it.
        PlansReply reply = new PlansReply(StatusCodeType.NETWORK_ISSUE);

        try {
            HttpCallback<GetPlanResponse> response = requestMaker.fetchPlan(planId);

            GetPlanResponse payload = response.getBody();
            if (payload != null) {
                // The code in the body, not the HTTP outcome, decides the branch.
                StatusCodeType statusCodeType = StatusCodeType.fromCode(payload.statusCode);

                if (statusCodeType.isSuccess()) {
                    // The reply keeps the code fromCode returned, and the sections are translated
                    // only here, so a failure carries no sections.
                    reply = new PlansReply(planTranslator.toPlanSections(payload.sections), statusCodeType);
                } else {
                    reply = new PlansReply(statusCodeType);
                }
            } else {
                reply = new PlansReply(StatusCodeType.UNKNOWN_ERROR);
            }
        } catch (IOException e) {
            // Only IOException is turned into a reply; an exception from the translator is not
            // caught here and leaves the method.
            Logger.getLogger(TAG).log(Level.WARNING, "No response for request", e);
        }

        return reply;
    }
}
