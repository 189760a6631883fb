/*
 * Immutable description of a transport line: a numeric id, a display number, a name and a colour
 * string.
 */
package fr.ixsator.product.domain.model;

public class Line {
	/**
	 * Colour of a line that has none of its own.
	 */
	public static final String DEFAULT_COLOR = "#5A5A5A";

	private final int id;
	/**
	 * This is a String rather than an int, so it can hold labels that are not purely numeric.
	 */
	private final String number;
	private final String name;
	/**
	 * Stored exactly as given. The constructor never puts DEFAULT_COLOR in place of a missing
	 * colour.
	 */
	private final String color;

	public Line(final int id, final String number, final String name, final String color) {
		this.id = id;
		this.number = number;
		this.name = name;
		this.color = color;
	}

	public int getId() {
		return id;
	}

	public String getNumber() {
		return number;
	}

	public String getName() {
		return name;
	}

	public String getColor() {
		return color;
	}
}
