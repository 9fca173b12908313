package nz.co.garlerex.android.movie.abc.appservice;

import unnamed.DateTimeValue;

/**
 * Business days and weeks may not start at midnight. Compare dates through this calendar rather
 * than by calendar date.
 */
public interface IBusinessCalendar {

    /**
     * Returns a new {@code DateTimeValue} instance set to the beginning of the
     * business day.
     * @param value a date for which the beginning of business day is to be calculated
     * @return a new {@code DateTimeValue} instance set to the beginning of the
     *         business day
     */
    DateTimeValue startOfBusinessDay(DateTimeValue value);

    /**
     * Returns a new {@code DateTimeValue} instance set to the beginning of the
     * business week.
     * @param value a date for which the beginning of business week is to be calculated
     * @return a new {@code DateTimeValue} instance set to the beginning of the
     *         business week
     */
    DateTimeValue startOfBusinessWeek(DateTimeValue value);

    /**
     * Checks if the specified dates fall on the same day in the business calendar
     * @param dateTimeA first date to be compared
     * @param dateTimeB second date to be compared
     * @return true if both dates fall on the same day in the business calendar,
     *         otherwise false
     */
    boolean sameBusinessDay(DateTimeValue dateTimeA, DateTimeValue dateTimeB);

    /**
     * Returns a new {@code DateTimeValue} instance set to the beginning of the 1st day
     * of the business period.
     * @param value date for which the beginning of the 1st day of the business period is to be calculated
     * @return a new {@code DateTimeValue} instance set to the beginning of the 1st day
     */
    DateTimeValue asBusinessDay(DateTimeValue value);
}
