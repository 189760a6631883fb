package fr.ixsator.product.domain.infrastructure.date;

import java.util.Date;
import java.util.TimeZone;

/**
 * The current time, and the date formats of the server.
 */
public interface DateTimeManager {
	Date getCurrentDate();

	/**
	 * @return whether the date is before the current date
	 */
	boolean isPast(Date date);

	Date createDate(long milliseconds, TimeZone timeZone);

	TimeZone getTimeZone();

	/**
	 * Reads a date and time.
	 */
	Date parseDate(String dateTime);

	/**
	 * Reads a day, at its start.
	 */
	Date parseDay(String day);

	String formatDate(Date date);

	String formatDateTime(Date date);
}
