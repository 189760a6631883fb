package fr.ixsator.product.data.infrastructure.date;

import fr.ixsator.product.domain.infrastructure.date.DateTimeManager;

import java.util.Date;

/**
 * The day the timetables are read for.
 */
public class DateConfig {

    private final DateTimeManager dateTimeManager;

    public DateConfig(DateTimeManager dateTimeManager) {
        this.dateTimeManager = dateTimeManager;
    }

    /**
     * @return the start of the current day
     */
    public Date getReferenceDate() {
        return dateTimeManager.parseDay(dateTimeManager.formatDate(dateTimeManager.getCurrentDate()));
    }
}
