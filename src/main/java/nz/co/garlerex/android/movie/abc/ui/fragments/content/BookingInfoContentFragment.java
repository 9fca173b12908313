/*
 * Hosts the booking details screen. newInstance packs a booking id, a session id, linked booking
 * ids and a payment-success flag into the fragment arguments. onActivityCreated unpacks them into
 * a BookingInfoComponent placed in the content_fragment container of the child fragment manager.
 * The component also gets the name of the top entry on the parent fragment manager's back stack.
 * The toolbar starts expanded, and scroll position is neither saved on pause nor restored on
 * resume.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ToolbarScrollMode;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingInfoComponent;

public class BookingInfoContentFragment extends VistaContentFragment implements ICollapsingToolbarManager.ICollapsingToolbarFragment {

    /**
     * Tag under which the child BookingInfoComponent is added, so an attached instance can be
     * found again.
     */
    public static final String TAG = BookingInfoContentFragment.class.getSimpleName();

    public static final String BOOKING_ID_KEY = "bookingId";
    public static final String SESSION_ID_KEY = "sessionId";
    public static final String LINKED_BOOKINGS_IDS = "linkedBookingsIds";
    public static final String SHOW_PAYMENT_SUCCESS_KEY = "showSuccessMsg";

    public BookingInfoContentFragment() {
    }

    /**
     * Values are stored as given; a null bookingId, sessionId or linkedBookingsIds comes back as
     * null when onActivityCreated reads the arguments.
     */
    public static BookingInfoContentFragment newInstance(String bookingId, String sessionId, String[] linkedBookingsIds, boolean showSuccessMessage) {
        Bundle args = new Bundle();
        args.putString(BOOKING_ID_KEY, bookingId);
        args.putString(SESSION_ID_KEY, sessionId);
        args.putStringArray(LINKED_BOOKINGS_IDS, linkedBookingsIds);
        args.putBoolean(SHOW_PAYMENT_SUCCESS_KEY, showSuccessMessage);
        BookingInfoContentFragment fragment = new BookingInfoContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs only on first creation; after recreation the child fragment manager restores the
        // component itself, so skipping this keeps the restored one instead of replacing it with a
        // fresh instance.
        if (savedInstanceState == null) {
            // An existing component under TAG is reused; a new one is built from the arguments
            // only when none is attached.
            Fragment listFragment = getChildFragmentManager().findFragmentByTag(TAG);
            if (listFragment == null) {
                Bundle args = getArguments();
                listFragment = BookingInfoComponent.
                        newInstance(
                                args.getString(BOOKING_ID_KEY),
                                args.getString(SESSION_ID_KEY),
                                args.getStringArray(LINKED_BOOKINGS_IDS),
                                args.getBoolean(SHOW_PAYMENT_SUCCESS_KEY),
                                getPreviousFragmentName());
            }

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.content_fragment, listFragment, TAG);
            transaction.commit();
        }
    }

    /**
     * Returns the name of the topmost entry on the parent fragment manager's back stack, or ""
     * when the stack is empty. For example, with three entries, count is 3 and the entry at index
     * 2 is read. The name can be null if that entry was added without one.
     */
    private String getPreviousFragmentName() {
        String previousFragmentName = "";
        int count = getFragmentManager().getBackStackEntryCount();

        if (count != 0) {
            previousFragmentName = getFragmentManager().getBackStackEntryAt(count - 1).getName();
        }
        return previousFragmentName;
    }

    @Override
    public ToolbarScrollMode getToolbarScrollMode() {
        return ToolbarScrollMode.Collapsing_Show_Expanded;
    }

    @Override
    public boolean saveScrollStateOnPause() {
        return false;
    }

    @Override
    public boolean restoreScrollStateOnResume() {
        return false;
    }
}
