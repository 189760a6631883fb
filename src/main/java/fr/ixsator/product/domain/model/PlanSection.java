/*
 * Groups a list of Plan entries under a titled section with its own id; the list is stored as
 * given.
 */
package fr.ixsator.product.domain.model;

import java.util.List;

public class PlanSection {
	private final int id;
	private final List<Plan> plans;
	private final String title;

	public PlanSection(final int id, final List<Plan> plans, final String title) {
		this.id = id;
		this.plans = plans;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public List<Plan> getPlans() {
		return plans;
	}

	public String getTitle() {
		return title;
	}
}
