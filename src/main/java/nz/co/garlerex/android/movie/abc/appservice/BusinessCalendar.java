/*
 * Maps times onto business days and weeks, where a day begins at a configured minute offset from
 * midnight. asBusinessDay gives that start on the same calendar date. startOfBusinessDay steps
 * back a day when the time falls before that start. startOfBusinessWeek and sameBusinessDay build
 * on startOfBusinessDay. parseDayStringToInt turns the configured week start name into a Joda
 * day-of-week number, with Monday as 1 and Sunday as 7.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import java.util.Arrays;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.BusinessSettings;

import org.joda.time.DateTime;
import com.google.inject.Inject;

public class BusinessCalendar implements IBusinessCalendar {
	private final BusinessSettings businessSettings;

	@Inject
	public BusinessCalendar(BusinessSettings businessSettings) {
		this.businessSettings = businessSettings;
	}

	@Override
	public DateTime startOfBusinessDay(DateTime day) {
		DateTime calculatedStartOfDay = asBusinessDay(day);
		// With a start of 360 minutes, 02:00 on a Tuesday is before Tuesday 06:00, so the business
		// day begins at Monday 06:00.
		if (day.isBefore(calculatedStartOfDay)) {
			return calculatedStartOfDay.minusDays(1);
		}

		return calculatedStartOfDay;
	}

	@Override
	public DateTime asBusinessDay(DateTime day) {
		int startOfDay = businessSettings.getStartTimeOfDay();
		// The setting is read as minutes after midnight.
		DateTime calculatedStartOfDay = day.withTimeAtStartOfDay().plusMinutes(startOfDay);

		return calculatedStartOfDay;
	}

	/**
	 * @return the absolute start of a business week
	 */
	@Override
	public DateTime startOfBusinessWeek(DateTime day) {
		String startDay = businessSettings.getStartDayOfWeek();  // eg. Thursday
		int startDayInt = parseDayStringToInt(startDay); // eg. 4

		// With Thursday (4) as the start day, a business day on Tuesday (2) moves to that week's
		// Thursday and then back one week to the previous Thursday. A business day on Friday (5)
		// gives the Thursday of the same week.
		DateTime startOfToday = startOfBusinessDay(day);

		// If the start day is greater than the current day.
		if (startDayInt > startOfToday.getDayOfWeek()) {
			// Create a date, with a day and business-start day of the calculated week.
			startOfToday = startOfToday.withDayOfWeek(startDayInt).minusWeeks(1);
		} else {
			startOfToday = startOfToday.withDayOfWeek(startDayInt);
		}

		return startOfToday;
	}

	@Override
	public boolean sameBusinessDay(DateTime firstDay, DateTime second) {
		DateTime firstBusinessDayStart = startOfBusinessDay(firstDay);
		DateTime firstBusinessDayEnd = firstBusinessDayStart.plusDays(1);

		// A half-open interval: the business-day start is included and the next day's start is
		// excluded.
		return !second.isBefore(firstBusinessDayStart) && second.isBefore(firstBusinessDayEnd);
	}

	public static int parseDayStringToInt(String startDayOfWeek) {
		String[] daysOfWeek = new String[]{"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
		String[] daysOfWeekShort = new String[]{"mon", "tue", "wed", "thu", "fri", "sat", "sun"};

		// Matching ignores case and accepts full or three-letter English names. Any other value
		// yields Monday.
		startDayOfWeek = startDayOfWeek.toLowerCase();
		int index = Arrays.asList(daysOfWeek).indexOf(startDayOfWeek);
		int indexShort = Arrays.asList(daysOfWeekShort).indexOf(startDayOfWeek);

		if (index == -1 && indexShort == -1) {
			return 1; // If not found, default to Monday.
		} else if (index != -1) {
			return index + 1;
		} else {
			return indexShort + 1;
		}
	}
}
