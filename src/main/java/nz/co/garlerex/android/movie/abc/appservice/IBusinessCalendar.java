package nz.co.garlerex.android.movie.abc.appservice;

import org.joda.time.DateTime;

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
    DateTime startOfBusinessDay(DateTime value);

    /**
     * Returns a new {@code DateTimeValue} instance set to the beginning of the
     * business week.
     * @param value a date for which the beginning of business week is to be calculated
     * @return a new {@code DateTimeValue} instance set to the beginning of the
     *         business week
     */
    DateTime startOfBusinessWeek(DateTime value);

    /**
     * Checks if the specified dates fall on the same day in the business calendar
     * @param dateTimeA first date to be compared
     * @param dateTimeB second date to be compared
     * @return true if both dates fall on the same day in the business calendar,
     *         otherwise false
     */
    boolean sameBusinessDay(DateTime dateTimeA, DateTime dateTimeB);

    /**
     * Returns a new {@code DateTimeValue} instance set to the beginning of the 1st day
     * of the business period.
     * @param value date for which the beginning of the 1st day of the business period is to be calculated
     * @return a new {@code DateTimeValue} instance set to the beginning of the 1st day
     */
    DateTime asBusinessDay(DateTime value);
}
