/*
 * Reports the journeys found for one line at one stop. The stop is given by its id, the line by
 * its Line object and the journeys as a list of Trip objects.
 */
package fr.ixsator.product.domain.eventbus.answer;

import fr.ixsator.product.domain.model.Line;
import fr.ixsator.product.domain.model.Trip;

import java.util.List;

public class NextLineHoursAnswer {
	/**
	 * Kept so a receiver can match this answer to the stop it asked about.
	 */
	private final int stopId;
	private final Line line;
	private final List<Trip> hours;

	public NextLineHoursAnswer(final int stopId, final Line line, final List<Trip> hours) {
		this.stopId = stopId;
		this.line = line;
		this.hours = hours;
	}

	public int getStopId() {
		return stopId;
	}

	public Line getLine() {
		return line;
	}

	public List<Trip> getHours() {
		return hours;
	}
}
