/*
 * Wraps the list of Disruption objects found for a stop. The list is stored as given.
 */
package fr.ixsator.product.domain.eventbus.answer;

import fr.ixsator.product.domain.model.Disruption;

import java.util.List;

public class StopDisruptionsAnswer {
	private final List<Disruption> disruptions;

	public StopDisruptionsAnswer(final List<Disruption> disruptions) {
		this.disruptions = disruptions;
	}

	public List<Disruption> getDisruptions() {
		return disruptions;
	}
}
