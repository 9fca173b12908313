/*
 * Contract for rearranging booking list items for linked concessions and returning them as a list
 * of BookingListItem.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import java.util.List;

import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListItem;

public interface IBookingTransformationService {
    List<BookingListItem> rearrangeBookingsForLinkedConcessions(List<? extends BookingListItem> items);
}
