/*
 * Abstract base for rows of the booking list: subclasses supply a title, a date, the adapter item
 * type, whether the row shows in a given section, and the backing booking.
 */
package nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils;

import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapter;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingListComponent;

import org.joda.time.DateTime;

public abstract class BookingListItem {
    public abstract String getTitle();
    public abstract DateTime getDate();
    public abstract BookingListAdapter.ItemType getItemType();
    public abstract boolean showInSection(BookingListComponent.Section section);

    public abstract Booking getBooking();
}
