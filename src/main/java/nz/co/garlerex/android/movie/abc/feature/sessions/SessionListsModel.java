/*
 * Holds the loaded sessions for one screen in three stages and pushes the last stage into the row
 * list. populateSessionData keeps category-valid sessions, loads the calendar from them, applies
 * the text and attribute filters, enabling only days that still have sessions, then picks or
 * restores a day; populateSelectedDaySessionData narrows to the calendar's selected day and turns
 * those sessions into rows. init must be called with the transformer, calendar and row list before
 * any of this.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.observables.ObservableArrayList;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;

import com.google.common.collect.Collections2;
import org.joda.time.DateTime;
import com.google.inject.Inject;
import com.google.common.base.Predicate;

public class SessionListsModel {
    private final ISessionFilteringService sessionFilteringService;
    private final IErrorPresenter errorPresenter;
    private final StringResources stringResources;

    /**
     * Null until the first populateSessionData call, which is why applyDataFilters uses it as its
     * guard.
     */
    private List<Session> allValidSessions;
    private List<Session> allFilteredSessions;
    private List<Session> selectedDaySessions;
    /**
     * Date to restore on the next load; null means there is no earlier choice, so the first
     * enabled day is selected instead.
     */
    private DateTime selectedDate;

    private ISessionsTransformerService sessionsTransformerService;
    private SessionsCalendarViewModel sessionsCalendarViewModel;
    private ObservableArrayList rows;

    @Inject
    public SessionListsModel(
            StringResources stringResources,
            ISessionFilteringService sessionFilteringService,
            IErrorPresenter error
    ) {
        this.stringResources = stringResources;
        this.sessionFilteringService = sessionFilteringService;
        this.errorPresenter = error;
    }

    public void init(
            ISessionsTransformerService sessionsTransformerService,
            SessionsCalendarViewModel sessionsCalendarViewModel,
            ObservableArrayList rows
    ) {
        this.sessionsTransformerService = sessionsTransformerService;
        this.sessionsCalendarViewModel = sessionsCalendarViewModel;
        this.rows = rows;
    }

    public void updateSelectedDate(DateTime selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void populateSessionData(List<Session> sessions, Predicate<Session> textFilterPredicate) {
        Predicate<Session> sessionPredicate = sessionFilteringService.getCinemaValidSessionPredicate();

        // Copied into a new list because Collections2.filter returns a live view over its input.
        allValidSessions = new ArrayList<>(Collections2.filter(sessions, sessionPredicate));

        // The calendar's days come from all valid sessions before text or attribute filtering, so
        // filtering only enables or disables days rather than removing them.
        sessionsCalendarViewModel.loadFromSessions(allValidSessions);

        filterSessions(textFilterPredicate);

        if (allValidSessions.isEmpty()) {
            populateSelectedDaySessionData();
        } else {
            // With no stored date, the first enabled day is selected and the future-booking notice
            // may appear; this branch does not rebuild the rows itself.
            if (selectedDate == null) {
                selectFirstEnabledDate();
                showFutureBookingMessageIfApplicable();
            } else {
                // Rows are rebuilt here only when the stored date fell inside the calendar's
                // range.
                if (restoreDaySelection()) {
                    populateSelectedDaySessionData();
                }
            }
        }
    }

    public void showFutureBookingMessageIfApplicable() {
        // Shows the message only when a date is selected and it is not today, for example when the
        // first day with sessions is tomorrow.
        if (sessionsCalendarViewModel.getSelectedDate() != null) {
            if (!sessionsCalendarViewModel.isToday(sessionsCalendarViewModel.getSelectedDate())) {
                errorPresenter.showError(stringResources.getString(2131689923));
            }
        }
    }

    private boolean restoreDaySelection() {
        // Assumes availableDays is non-empty; this is reached only after allValidSessions was
        // found non-empty.
        DateTime firstDate = sessionsCalendarViewModel.availableDays.get(0).getDateTime();
        DateTime lastDate = sessionsCalendarViewModel.availableDays
                .get(sessionsCalendarViewModel.availableDays.size() - 1)
                .getDateTime();

        boolean success = true;

        // Out-of-range dates are clamped: one before the first day selects index 0, one after the
        // last selects the final index, and both return false so the caller skips its own rebuild.
        if (selectedDate.isBefore(firstDate)) {
            sessionsCalendarViewModel.selectedIndex.set(0);
            success = false;
        } else if (selectedDate.isAfter(lastDate)) {
            sessionsCalendarViewModel.selectedIndex.set(sessionsCalendarViewModel.availableDays.size() - 1);
            success = false;
        } else {
            sessionsCalendarViewModel.setSelectedDate(selectedDate);
        }

        return success;
    }

    private boolean selectFirstEnabledDate() {
        boolean isDaySelected = false;
        int index = 0;

        // Linear scan for the first enabled day; for days [disabled, enabled, enabled] it selects
        // index 1 and returns true, and with none enabled it selects nothing and returns false.
        while (index < sessionsCalendarViewModel.availableDays.size()) {
            if (sessionsCalendarViewModel.availableDays.get(index).isEnabled()) {
                sessionsCalendarViewModel.selectedIndex.set(index);
                isDaySelected = true;
                break;
            }
            index++;
        }
        return isDaySelected;
    }

    private void filterSessions(Predicate<Session> textFilterPredicate) {
        Predicate<Session> sessionPredicate = sessionFilteringService.getSessionFilterPredicate(textFilterPredicate);

        allFilteredSessions = new ArrayList<>(Collections2.filter(allValidSessions, sessionPredicate));

        sessionsCalendarViewModel.setAvailableDates(allFilteredSessions);
    }

    public void applyDataFilters(Predicate<Session> textFilterPredicate) {
        if (allValidSessions != null) {
            filterSessions(textFilterPredicate);
            populateSelectedDaySessionData();
        }
    }

    public void populateSelectedDaySessionData() {
        DateTime startOfDay = sessionsCalendarViewModel.getSelectedDate();

        Predicate<Session> datePredicate = sessionFilteringService.getSessionDatePredicate(startOfDay);

        // Filters the already text- and attribute-filtered list, so all three criteria apply to
        // the rows.
        selectedDaySessions = new ArrayList<>(Collections2.filter(allFilteredSessions, datePredicate));

        rows.setAll(sessionsTransformerService.sessionsToRows(selectedDaySessions));
    }
}
