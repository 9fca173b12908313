/*
 * Shows one row per session of a booking, each with the film title and its formatted showtime. The
 * booking id travels in the fragment arguments set by newInstance. setupViews looks the booking up
 * through the booking service and rebuilds the rows inside the container found in onCreateView.
 * Rows are built once the activity is created and again on every SettingsUpdatedEvent this
 * fragment receives.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.ServiceFactory;
import nz.co.garlerex.android.movie.abc.eventbus.events.SettingsUpdatedEvent;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaBusFragment;

import unnamed.DateFormatter;
import org.joda.time.DateTime;
import unnamed.StringUtils;
import com.squareup.otto.Subscribe;

public class BookingMultiSessionComponent extends VistaBusFragment {

    private static final String BOOKING_ID = "bookingId";

    private LinearLayout mSessionContainer;

    /**
     * Use this factory rather than the empty constructor: setupViews reads the id from the
     * arguments and would find none otherwise.
     */
    public static BookingMultiSessionComponent newInstance(String bookingId) {
        BookingMultiSessionComponent fragment = new BookingMultiSessionComponent();
        Bundle args = new Bundle();
        args.putString(BOOKING_ID, bookingId);
        fragment.setArguments(args);
        return fragment;
    }

    public BookingMultiSessionComponent() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_multi_session_component, container, false);

        mSessionContainer = (LinearLayout)view.findViewById(R.id.sessions_container);

        return view;
    }

    /**
     * Otto calls this when a SettingsUpdatedEvent is posted on a bus this fragment is registered
     * with, so the rows are rebuilt after settings change.
     */
    @Subscribe
    public void onSettingsUpdatedEvent(SettingsUpdatedEvent settingsUpdatedEvent) {
        setupViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so mSessionContainer is already set when setupViews uses
        // it.
        setupViews();
    }

    /**
     * Clears the container and adds the rows again, so each settings update replaces the existing
     * set of rows.
     */
    private void setupViews() {
        Bundle arguments = getArguments();
        String bookingId = arguments.getString(BOOKING_ID);

        // With a null or empty id nothing is looked up, and the container keeps whatever rows it
        // already had.
        if (!StringUtils.isEmpty(bookingId)) {
            Booking booking = ServiceFactory.INSTANCE.createBookingService().getBookingDetailsForId(bookingId);

            LayoutInflater layoutInflater = getActivity().getLayoutInflater();

            mSessionContainer.removeAllViews();

            for (Session session : booking.sessions) {
                // Inflated with attachToRoot false so the container's layout params apply, while
                // the row itself is added explicitly below.
                View sessionContainer = layoutInflater.inflate(R.layout.booking_multi_session_item_component, mSessionContainer, false);

                TextView sessionFilm = (TextView) sessionContainer.findViewById(R.id.session_booking_film_title);
                sessionFilm.setText(session.getFilm().getTitle());

                TextView sessionTime = (TextView) sessionContainer.findViewById(R.id.session_booking_time);
                sessionTime.setText(DateFormatter.formatDateTime(getActivity(), new DateTime(session.getShowtime())));

                mSessionContainer.addView(sessionContainer);
            }
        }
    }
}
