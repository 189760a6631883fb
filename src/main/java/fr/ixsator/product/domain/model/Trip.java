package fr.ixsator.product.domain.model;

import java.util.Date;

/**
 * One vehicle journey of a line, at the time it passes the stop asked for.
 */
public class Trip {
	private final String id;
	private final Line line;
	private final Date date;

	public Trip(final String id, final Line line, final Date date) {
		this.id = id;
		this.line = line;
		this.date = date;
	}

	public String getId() {
		return id;
	}

	public Line getLine() {
		return line;
	}

	public Date getDate() {
		return date;
	}
}
