/*
 * Compares calendar days and finds the business week that holds a local date, with the week start
 * taken from the supplied business calendar.
 */
package nz.co.garlerex.android.movie.abc.utils;

import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class DateUtils {

    public static boolean isSameDay(DateTime one, DateTime two) {
        // Compares year and day-of-year in each value's own time zone, so equal instants in
        // different zones can differ.
        return one.getYear() == two.getYear() && one.getDayOfYear() == two.getDayOfYear();
    }

    public static boolean isInCurrentBusinessWeek(LocalDate dateTimeSource, DateTime dateTime, IBusinessCalendar businessCalendar) {
        boolean result = false;
        if (dateTime != null) {
            DateTime startOfBusinessWeek = businessCalendar.startOfBusinessWeek(dateTimeSource.toDateTimeAtCurrentTime());
            DateTime endOfBusinessWeek = startOfBusinessWeek.plusWeeks(1);
            // The week is the half-open range from the calendar's start up to one week later; a
            // null dateTime gives false.
            result = !dateTime.isBefore(startOfBusinessWeek) && dateTime.isBefore(endOfBusinessWeek);
        }
        return result;
    }

    public static DateTime getNextBusinessWeekStartDay(LocalDate dateTimeSource, IBusinessCalendar businessCalendar) {
        return businessCalendar.startOfBusinessWeek(dateTimeSource.toDateTimeAtCurrentTime()).plusWeeks(1);
    }

    public static DateTime getLastDayOfCurrentBusinessWeek(LocalDate dateTimeSource, IBusinessCalendar businessCalendar) {
        // Adds six days to the week start, which keeps the start's time of day.
        return businessCalendar.startOfBusinessWeek(dateTimeSource.toDateTimeAtCurrentTime()).plusDays(6);
    }
}
