/*
 * A linked-concessions row of the filler item type that carries a list of remaining booking list
 * items and builds its title from that list's size using string resources. It keeps the parent's
 * booking handling and section visibility, and overrides only the title and the item type.
 */
package nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapter;
import nz.co.garlerex.android.movie.abc.appservice.IBookingCollectionService;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.models.Booking;

public class BookingListLinkedConcessionFiller extends BookingListLinkedConcessionsItem {


    final List<BookingListItem> remainedBookingListItems;

    final StringResources stringResources;

    public BookingListLinkedConcessionFiller(Booking booking, IBookingCollectionService bookingCollectionService, List<BookingListItem> remainedBookingListItems, StringResources stringResources) {
        super(booking, bookingCollectionService);
        this.remainedBookingListItems = remainedBookingListItems;
        this.stringResources = stringResources;
    }

    public List<BookingListItem> getRemainedBookingListItems() {
        return remainedBookingListItems;
    }

    @Override
    public String getTitle() {
        String text = "";
        // Zero or one remaining item uses the singular resource; more items fill the plural format
        // with the count, so three items give the plural text formatted with 3.
        int linkedConcessionSize = remainedBookingListItems.size();
        if(linkedConcessionSize <= 1) {
            text = stringResources.getString(R.string.fit_linked_concessions_title);
        } else {
            text = String.format(stringResources.getString(R.string.fit_linked_concessions_title_plural), linkedConcessionSize);
        }
        return text;

    }

    @Override
    public BookingListAdapter.ItemType getItemType() {
        return BookingListAdapter.ItemType.LinkedConcessionsFiller;
    }

}
