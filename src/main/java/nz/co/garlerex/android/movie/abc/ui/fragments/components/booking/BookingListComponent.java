/*
 * Fragment that lists bookings for one Section stored in its arguments. newInstance saves the
 * section's int value, and onActivityCreated reads it back. It then builds a BookingListAdapter
 * with the empty-view container and the swipe-refresh layout, and uses the adapter both as the
 * list adapter and as the refresh listener. getItem narrows items to purchase items, and
 * setFilters forwards predicates to the adapter, so both depend on onActivityCreated having run.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapter;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListItem;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListPurchaseItem;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaListFragment;
import nz.co.garlerex.android.movie.abc.ui.views.ViewUtils;

import com.google.common.base.Predicate;

/**
 * Fragment to display booking list.
 */
public class BookingListComponent extends VistaListFragment<BookingListItem> {

	private BookingListAdapter mBookingAdapter;

	/**
	 * Bundle key under which the section's int value is stored.
	 */
	private static final String SECTION_KEY = "nz.co.garlerex.android.movie.SECTION";

	public static BookingListComponent newInstance(Section section) {
		Bundle args = new Bundle();
		args.putInt(SECTION_KEY, section.getValue());
		BookingListComponent bookingListComponent = new BookingListComponent();
		bookingListComponent.setArguments(args);
		return bookingListComponent;
	}

	@Override
	protected int getListLayout() {
		return R.layout.fragment_booking_list;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Without arguments, the list shows BOTH sections.
		Section section = Section.BOTH;
		Bundle arguments = getArguments();
		if (arguments != null) {
			// findByValue returns null for an unknown value, and that null is passed on to the
			// adapter.
			section = Section.findByValue(arguments.getInt(SECTION_KEY, Section.BOTH.getValue()));
		}

		SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_layout);
		ViewUtils.applyTheme(swipeRefreshLayout, getActivity());

		mBookingAdapter = new BookingListAdapter(getActivity(), getEmptyViewContainer(), swipeRefreshLayout, section);

		setListAdapter(mBookingAdapter);
		swipeRefreshLayout.setOnRefreshListener(mBookingAdapter);
	}

	@Override
	protected BookingListPurchaseItem getItem(int position) {
		// Any item that is not a purchase item maps to null.
		Object item = mBookingAdapter.getItem(position);
		if (item instanceof BookingListPurchaseItem) {
			return (BookingListPurchaseItem) item;
		} else {
			return null;
		}
	}

	@Override
	public void setFilters(List<Predicate<BookingListItem>> filters) {
		// mBookingAdapter is only created in onActivityCreated, so filters cannot be set before
		// then.
		mBookingAdapter.setFilter(filters);
	}

	public enum Section {
		BOTH(0),
		BOOKINGS(1),
		PAST_PURCHASES(2);

		private int value;

		Section(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Linear scan over the three constants; for example, 2 gives PAST_PURCHASES and any other
		 * unmatched value gives null.
		 */
		public static Section findByValue(int sectionValue) {
			for (Section s : values()) {
				if (s.value == sectionValue) {
					return s;
				}
			}
			return null;
		}
	}
}
