/*
 * A month divider row: its title is the full month name of the given date, formatted once in the
 * constructor, and it appears in every section with no backing booking.
 */
package nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils;

import java.text.SimpleDateFormat;

import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapter;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingListComponent;

import org.joda.time.DateTime;

public class BookingListMonthHeaderItem extends BookingListItem {

    private final DateTime month;
    private final String monthName;
    /**
     * Public points totals that this class neither sets nor reads; they default to 0.
     */
    public double pointsEarned;
    public double pointsSpent;

    public BookingListMonthHeaderItem(DateTime month) {
        this.month = month;
        // The pattern "MMMM" gives the full month name in the default locale, such as "March".
        monthName = new SimpleDateFormat("MMMM").format(month.toDate());
    }

    @Override
    public String getTitle() {
        return monthName;
    }

    @Override
    public DateTime getDate() {
        return month;
    }

    @Override
    public BookingListAdapter.ItemType getItemType() {
        return BookingListAdapter.ItemType.MonthHeader;
    }

    @Override
    public boolean showInSection(BookingListComponent.Section section) {
        return true;
    }

    @Override
    public Booking getBooking() {
        return null;
    }


}
