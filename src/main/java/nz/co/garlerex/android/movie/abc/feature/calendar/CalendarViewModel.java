/*
 * Keeps the list of days the calendar shows and which one is selected. loadDates or loadDateRange
 * fill the list. Changes to selectedIndex come from the adapter or from setSelectedDate, and a
 * listener set up in the constructor moves the selected flag between day models and republishes
 * the change as dates through selectedDateChanged. Day matching goes through businessCalendar's
 * business-day rules rather than plain date equality.
 */
package nz.co.garlerex.android.movie.abc.feature.calendar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.appservice.IBusinessCalendar;
import nz.co.garlerex.android.movie.abc.observables.ChangeEvent;
import nz.co.garlerex.android.movie.abc.observables.ObservableArrayList;
import nz.co.garlerex.android.movie.abc.observables.ObservableInt;
import nz.co.garlerex.android.movie.abc.utils.Boundaries;

import org.joda.time.DateTime;
import com.google.common.base.Predicate;

public class CalendarViewModel {
    public final ObservableArrayList<CalendarDayModel> availableDays = new ObservableArrayList<>();
    /**
     * -1 means no day is selected.
     */
    public final ObservableInt selectedIndex = new ObservableInt(-1);
    /**
     * Captured once when the model is created, so "today" does not move forward if the model lives
     * past midnight.
     */
    public DateTime todayDate = DateTime.now();
    public final String todayLabel;
    public final ChangeEvent<DateTime> selectedDateChanged = new ChangeEvent<>();
    protected final IBusinessCalendar businessCalendar;

    public CalendarViewModel(final IBusinessCalendar businessCalendar, final String todayLabel) {
        this.businessCalendar = businessCalendar;
        this.todayLabel = todayLabel;

        // Out-of-range indexes give null days, so clearing or setting an invalid selection reports
        // null dates instead of failing.
        selectedIndex.changeEvent.addListener(new ChangeEvent.Listener<Integer>() {
            @Override
            public void onChanged(final Integer previousValue, final Integer newValue) {
                // clear the previous selection highlight
                final CalendarDayModel oldDay = getDay(previousValue);
                if(oldDay != null) {
                    oldDay.setSelected(false);
                }

                // highlight the new selection
                final CalendarDayModel newDay = getDay(newValue);
                if(newDay != null) {
                    newDay.setSelected(true);
                }

                // notify others
                selectedDateChanged.notify(
                        oldDay != null ? oldDay.getDateTime() : null,
                        newDay != null ? newDay.getDateTime() : null);
            }
        });
    }

    /**
     * Returns null for any index outside the list, including -1.
     */
    final CalendarDayModel getDay(final int index){
        return index >= 0 && index < availableDays.size() ? availableDays.get(index) : null;
    }

    public boolean isToday(final DateTime dateTimeValue) {
        return dateTimeValue == null ? false : businessCalendar.sameBusinessDay(todayDate, dateTimeValue);
    }

    /**
     * Covers the half-open range from start up to but not including end, one day per step; the 1st
     * to the 4th gives three days. The selected flag is taken by position from the current
     * selectedIndex, which is not changed, so after a shorter load it may point past the end.
     */
    public void loadDateRange(final DateTime start, final DateTime end, final Predicate<DateTime> filter) {
        final List<CalendarDayModel> models = new ArrayList<CalendarDayModel>();
        DateTime date = start;
        int index = 0;

        while(date.isBefore(end)) {
            // The today label, when given, replaces the weekday name and is upper-cased along with
            // it.
            final String dayOfWeek = todayLabel != null && isToday(date) ? todayLabel : date.dayOfWeek().getAsShortText();
            final String capitalisedDayOfWeek = dayOfWeek.toUpperCase();
            final String dayOfMonth = date.dayOfMonth().getAsString();
            final String shortMonth = date.monthOfYear().getAsShortText().toUpperCase();
            final boolean enabled = filter.apply(date);
            final boolean selected = selectedIndex.get() == index;
            models.add(new CalendarDayModel(date, capitalisedDayOfWeek, dayOfMonth, shortMonth, enabled, selected));

            date = date.plusDays(1);
            index++;
        }

        availableDays.setAll(models);
    }

    public void loadDates(final Iterable<DateTime> availableDates) {
        final Set<DateTime> availableSet = new HashSet<DateTime>();
        final Boundaries<DateTime> boundaries = new Boundaries<DateTime>();

        // Dates are reduced to the start of their business day, so several times on one business
        // day count once toward the set and the bounds.
        for(final DateTime date: availableDates) {
            final DateTime businessDate = businessCalendar.startOfBusinessDay(date);

            if(!availableSet.contains(businessDate)) {
                availableSet.add(businessDate);
                boundaries.update(businessDate);
            }
        }

        final Predicate<DateTime> filter = new Predicate<DateTime>() {
            @Override
            public boolean apply(final DateTime value) {
                return availableSet.contains(value);
            }
        };

        if(!availableSet.isEmpty()) {
            // One day is added to the maximum so the last available day is included. Gaps are
            // shown as disabled days: dates on the 3rd and the 5th give three days, with the 4th
            // disabled.
            loadDateRange(boundaries.getMin(), boundaries.getMax().plusDays(1), filter);
        }else{
            // With no dates the list is emptied instead of loading a range.
            availableDays.clear();
        }
    }

    private DateTime getDateAtIndex(final int index) {
        final CalendarDayModel model = getDay(index);
        return model != null ? model.getDateTime() : null;
    }

    public DateTime getSelectedDate() {
        return getDateAtIndex(selectedIndex.get());
    }

    /**
     * The first day on the same business day wins. A non-null date with no match clears the
     * selection to -1, while null selects index 0 even if that day is disabled or the list is
     * empty.
     */
    public void setSelectedDate(final DateTime selectedDate) {
        if (selectedDate != null) {
            for(int i = 0; i < availableDays.size(); i++) {
                final CalendarDayModel day = availableDays.get(i);
                if(businessCalendar.sameBusinessDay(selectedDate, day.getDateTime())) {
                    this.selectedIndex.set(i);
                    return;
                }
            }

            this.selectedIndex.set(-1);

        } else {
            this.selectedIndex.set(0);
        }
    }

    /**
     * Only enabled days count, so a shown but disabled day returns false.
     */
    public boolean isDayInList(final DateTime dateTimeValue) {
        if (dateTimeValue == null){
            return false;
        }
        for(int i = 0; i < availableDays.size(); i++) {
            final CalendarDayModel day = availableDays.get(i);
            if(!day.isEnabled()){
                continue;
            }
            if(businessCalendar.sameBusinessDay(dateTimeValue, day.getDateTime())) {
                return true;
            }
        }
        return false;
    }
}
