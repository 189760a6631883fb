package fr.ixsator.product.domain.model;

import java.util.Date;

/**
 * One passing time at a stop, and whether it belongs to an exceptional timetable.
 */
public class StopSchedules {
	private final Date date;
	private final boolean flagged;

	public StopSchedules(final Date date, final boolean flagged) {
		this.date = date;
		this.flagged = flagged;
	}

	public Date getDate() {
		return date;
	}

	public boolean isFlagged() {
		return flagged;
	}
}
