/*
 * Reorders booking list items so that each tickets item is followed by the concession items linked
 * to it. The first pass drops items with no booking, groups linked-concession items by their
 * linked booking id, and keeps all other items in input order. The second pass emits each other
 * item; a tickets item with a matching group is followed by up to two sorted linked items and, if
 * there are more, a filler holding the rest. Links are also set from tickets item to concessions
 * and back. Linked items whose tickets item never appears are not emitted.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListItem;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListLinkedConcessionFiller;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListLinkedConcessionsItem;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListTicketsItem;
import nz.co.garlerex.android.movie.abc.comparators.BookingListItemSimpleDateComparator;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;

import com.google.inject.Inject;

public class BookingTransformationService implements IBookingTransformationService {
	/**
	 * Number of linked concession items shown directly under a tickets item before the rest are
	 * folded into a filler.
	 */
	private static final int MAX_SHOW_ITEM = 2;
	private final IBookingCollectionService bookingCollectionService;
	private final StringResources stringResources;

	@Inject
	public BookingTransformationService(IBookingCollectionService bookingCollectionService,
										StringResources stringResources) {
		this.bookingCollectionService = bookingCollectionService;
		this.stringResources = stringResources;
	}

	@Override
	public List<BookingListItem> rearrangeBookingsForLinkedConcessions(List<? extends BookingListItem> bookingItems) {
		List<BookingListItem> finalizedBookingListItems = new ArrayList<>();
		List<BookingListItem> bookingsWithoutLinkedConcessions = new ArrayList<>();
		Map<String, List<BookingListLinkedConcessionsItem>> bookingIdToLinkedConcessionsBookingListItemMap = new HashMap<>();

		// Organize 'separated' bookings in a 'linked' manner w/ HashMaps.
		for (BookingListItem bookingListItem : bookingItems) {
			// Items without a booking are dropped from the output entirely.
			if (bookingListItem.getBooking() != null) {
				if (bookingListItem instanceof BookingListLinkedConcessionsItem) {
					BookingListLinkedConcessionsItem bookingListLinkedConcessionsItem = (BookingListLinkedConcessionsItem) bookingListItem;
					// Groups are keyed by the booking id the concession points to, not by the
					// concession's own booking.
					if (bookingIdToLinkedConcessionsBookingListItemMap.containsKey(bookingListLinkedConcessionsItem.getLinkedBookingId())) {
						bookingIdToLinkedConcessionsBookingListItemMap.get(bookingListLinkedConcessionsItem.getLinkedBookingId()).add(bookingListLinkedConcessionsItem);
					} else {
						List<BookingListLinkedConcessionsItem> list = new ArrayList<>();
						list.add(bookingListLinkedConcessionsItem);
						bookingIdToLinkedConcessionsBookingListItemMap.put(bookingListLinkedConcessionsItem.getLinkedBookingId(), list);
					}
				} else {
					bookingsWithoutLinkedConcessions.add(bookingListItem);
				}
			}
		}

		// Parse through list and create 'linked' view.
		for (BookingListItem bookingListItem : bookingsWithoutLinkedConcessions) {
			finalizedBookingListItems.add(bookingListItem);
			if (bookingListItem instanceof BookingListTicketsItem) {
				final BookingListTicketsItem bookingListTicketsItem = (BookingListTicketsItem) bookingListItem;
				// Only tickets items pull in linked concessions, and other items are emitted
				// alone. The group is found by the tickets item's own booking id.
				if (bookingIdToLinkedConcessionsBookingListItemMap.containsKey(bookingListTicketsItem.getBooking().vistaBookingId)) {
					List<BookingListLinkedConcessionsItem> linkedConcessionsItems = bookingIdToLinkedConcessionsBookingListItemMap.get(bookingListTicketsItem.getBooking().vistaBookingId);
					// The list is sorted in place. The same sorted list is handed to the tickets
					// item below.
					Collections.sort(linkedConcessionsItems, new BookingListItemSimpleDateComparator());

					// For example, with two linked items both are emitted directly and no filler
					// is made. The inner id check compares against the same id the group was keyed
					// by.
					if (linkedConcessionsItems.size() <= MAX_SHOW_ITEM) {
						for (BookingListLinkedConcessionsItem item : linkedConcessionsItems) {
							if (bookingListTicketsItem.getBooking().vistaBookingId.equals(item.getLinkedBookingId())) {
								finalizedBookingListItems.add(item);
							}
						}
					} else if (linkedConcessionsItems.size() > 0) {
						// For example, with five linked items, indices 0 and 1 are shown, and
						// indices 2 to 4 go into the filler.
						for (int i = 0; i < MAX_SHOW_ITEM; ++i) {
							finalizedBookingListItems.add(linkedConcessionsItems.get(i));
						}

						List<BookingListItem> bookingListLinkedConcessionsItems = new ArrayList<>();
						for (int i = MAX_SHOW_ITEM; i < linkedConcessionsItems.size(); ++i) {
							bookingListLinkedConcessionsItems.add(linkedConcessionsItems.get(i));
						}

						// The filler takes its booking from the last directly shown item, index 1,
						// and is linked back to the tickets item.
						final BookingListLinkedConcessionsItem concessionFillerItem =
								new BookingListLinkedConcessionFiller(
										linkedConcessionsItems.get(MAX_SHOW_ITEM - 1).getBooking(),
										bookingCollectionService, bookingListLinkedConcessionsItems,
										stringResources);
						concessionFillerItem.setTicketsItem(bookingListTicketsItem);
						finalizedBookingListItems.add(concessionFillerItem);
					}

					// Finally add linked items to ticket items.
					bookingListTicketsItem.setLinkedConcessionsItemList(linkedConcessionsItems);

					// The tickets item receives the full sorted list, including the items folded
					// into the filler.
					for (BookingListLinkedConcessionsItem item : linkedConcessionsItems) {
						item.setTicketsItem(bookingListTicketsItem);
					}
					// Removing the group means a later tickets item with the same booking id gets
					// no linked concessions.
					bookingIdToLinkedConcessionsBookingListItemMap.remove(bookingListTicketsItem.getBooking().vistaBookingId);
				}
			}
		}

		return finalizedBookingListItems;
	}
}
