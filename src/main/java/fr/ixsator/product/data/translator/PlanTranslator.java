/*
 * Builds domain plan sections from the server's sections, each with its plan files turned into
 * Plan objects in the server's order.
 */
package fr.ixsator.product.data.translator;

import fr.ixsator.product.data.http.response.plans.GetPlanResponse;
import fr.ixsator.product.domain.model.Plan;
import fr.ixsator.product.domain.model.PlanSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the plan sections the server sends into domain plan sections.
 */
public class PlanTranslator {

    public List<PlanSection> toPlanSections(List<GetPlanResponse.Section> sectionResponses) {
        List<PlanSection> sections = new ArrayList<>();
        for (GetPlanResponse.Section sectionResponse : sectionResponses) {
            // A fresh list per section, so the plans of one section never end up in the next.
            List<Plan> plans = new ArrayList<>();
            for (GetPlanResponse.PlanFile planFile : sectionResponse.plans) {
                plans.add(new Plan(planFile.id, planFile.name, planFile.url));
            }
            // The plans come before the title in the PlanSection constructor.
            sections.add(new PlanSection(sectionResponse.id, plans, sectionResponse.title));
        }
        return sections;
    }
}
