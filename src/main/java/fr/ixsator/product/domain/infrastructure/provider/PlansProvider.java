/*
 * Declares one call that fetches plans by an integer plan id.
 */
package fr.ixsator.product.domain.infrastructure.provider;

import fr.ixsator.product.domain.repository.response.PlansReply;

public interface PlansProvider {
	PlansReply getPlans(int planId);
}
