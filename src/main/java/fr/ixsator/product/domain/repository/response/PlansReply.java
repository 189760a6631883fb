/*
 * Pairs a status with plan sections. Without sections, the reply holds a new empty ArrayList, so
 * getPlanSections can be iterated whatever the status. With sections, it holds the caller's list
 * itself.
 */
package fr.ixsator.product.domain.repository.response;

import fr.ixsator.product.domain.model.PlanSection;
import fr.ixsator.product.domain.repository.response.type.StatusCodeType;

import java.util.ArrayList;
import java.util.List;

public class PlansReply {
	private final StatusCodeType statusCode;
	private final List<PlanSection> planSections;

	/**
	 * Status-only form: the content is empty.
	 */
	public PlansReply(final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		planSections = new ArrayList<>();
	}

	public PlansReply(final List<PlanSection> planSections, final StatusCodeType statusCode) {
		this.statusCode = statusCode;
		this.planSections = planSections;
	}

	public StatusCodeType getStatusCode() {
		return statusCode;
	}

	public List<PlanSection> getPlanSections() {
		return planSections;
	}
}
