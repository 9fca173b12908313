/*
 * Extends the shared calendar view model with two session-driven steps: building the day list from
 * session showtimes, and enabling only the days on which a given set of sessions has a showtime.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar;
import nz.co.garlerex.android.movie.abc.feature.calendar.CalendarDayModel;
import nz.co.garlerex.android.movie.abc.feature.calendar.CalendarViewModel;
import nz.co.garlerex.android.movie.abc.models.Session;

import org.joda.time.DateTime;

public class SessionsCalendarViewModel extends CalendarViewModel {
    public SessionsCalendarViewModel(IBusinessCalendar businessCalendar, String title) {
        super(businessCalendar, title);
    }

    public void loadFromSessions(Collection<Session> sessions) {
        List<DateTime> dates = new ArrayList<>();
        // Every showtime is passed, duplicates included.
        for (Session session : sessions) {
            dates.add(session.getShowtime());
        }
        loadDates(dates);
    }

    public void setAvailableDates(Collection<Session> sessions) {
        Set<DateTime> availableDates = new HashSet<>();

        for (Session session : sessions) {
            // Showtimes are reduced to the start of their business day, so a calendar day matches
            // only when its DateTime equals that value exactly.
            DateTime dayStartDate = businessCalendar.startOfBusinessDay(session.getShowtime());
            if (!availableDates.contains(dayStartDate)) {
                availableDates.add(dayStartDate);
            }
        }

        for (int i = 0; i < availableDays.size(); i++) {
            CalendarDayModel day = availableDays.get(i);
            boolean isAvailable = availableDates.contains(day.getDateTime());
            // Days whose state already matches are left untouched; a changed day is written back
            // with set at the same index.
            if (isAvailable != day.isEnabled()) {
                day.setEnabled(isAvailable);
                availableDays.set(i, day);
            }
        }
    }
}
