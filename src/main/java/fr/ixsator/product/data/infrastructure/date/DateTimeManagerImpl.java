/*
 * Reads the device clock and default time zone and converts between Date and the server's two text
 * formats. Every parse and format builds its own SimpleDateFormat with Locale.US, so no formatter
 * is shared between threads and the text does not depend on the device locale.
 */
package fr.ixsator.product.data.infrastructure.date;

import fr.ixsator.product.domain.infrastructure.date.DateTimeManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The device's clock and time zone, and the server's formats: "yyyy-MM-dd'T'HH:mm:ss" for a date
 * and time, "yyyy-MM-dd" for a day.
 */
public class DateTimeManagerImpl implements DateTimeManager {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DAY_FORMAT = "yyyy-MM-dd";

    @Override
    public Date getCurrentDate() {
        return new Date();
    }

    @Override
    public boolean isPast(Date date) {
        // Strictly before, so a date equal to the current instant is not past.
        return date.before(getCurrentDate());
    }

    @Override
    public Date createDate(long milliseconds, TimeZone timeZone) {
        return new Date(milliseconds);
    }

    @Override
    public TimeZone getTimeZone() {
        return TimeZone.getDefault();
    }

    @Override
    public Date parseDate(String dateTime) {
        return parse(DATE_TIME_FORMAT, dateTime);
    }

    @Override
    public Date parseDay(String day) {
        return parse(DAY_FORMAT, day);
    }

    /**
     * Only the day is written and the time of day is dropped, so parseDay(formatDate(d)) gives
     * midnight of d's day in the default time zone.
     */
    @Override
    public String formatDate(Date date) {
        return new SimpleDateFormat(DAY_FORMAT, Locale.US).format(date);
    }

    @Override
    public String formatDateTime(Date date) {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).format(date);
    }

    /**
     * Turns the checked ParseException into an IllegalArgumentException whose message is the
     * rejected text, keeping the cause.
     */
    private Date parse(String format, String text) {
        try {
            return new SimpleDateFormat(format, Locale.US).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
