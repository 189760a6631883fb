package fr.ixsator.product.domain.type;

import fr.ixsator.product.domain.infrastructure.date.DateTimeManager;

import java.util.Date;

/**
 * different status for a given period
 */
public enum TemporalStatusType {

	PAST, //in the past
	CURRENT, //in the interval
	FUTURE; //in the future

	/**
	 * Get the temporal status type from a specific period and the current date
	 * @param startDate start date
	 * @param endDate end date
	 * @param dateTimeManager date time manager
	 * @return temporal status type
	 */
	public static TemporalStatusType resolve(final Date startDate, final Date endDate, final DateTimeManager dateTimeManager) {
		// Start is tested first. A period whose start is not yet past is FUTURE whatever endDate
		// holds, and PAST is only reachable once the start has passed.
		if (!dateTimeManager.isPast(startDate)){ // currentDate <= startDate
			// the validation period is in the future
			return FUTURE;
		} else if (dateTimeManager.isPast(endDate)){ // currentDate > endDate
			// the validation period is in the past
			return PAST;
		} else{
			// the current date is in the validation period
			return CURRENT;
		}

	}
}
