/*
 * Wraps the list of PlanSection objects a plans request returned. The list is not copied.
 */
package fr.ixsator.product.domain.eventbus.answer;

import fr.ixsator.product.domain.model.PlanSection;

import java.util.List;

public class PlansAnswer {
	private final List<PlanSection> planSections;

	public PlansAnswer(final List<PlanSection> planSections) {
		this.planSections = planSections;
	}

	public List<PlanSection> getPlanSections() {
		return planSections;
	}
}
