/*
 * Presents the cinema, screen and booked seats of a booking. The constructor reads the booking
 * once: the cinema name is underlined, the screen name comes from the first session or else the
 * delivery info, and the seats become per-row specs handed to the seat list container found in the
 * given root view. The container calls back through onMoreButtonClicked, which marks that row
 * expanded and rebuilds every row from the same spec list. collapseStates lets a caller restore
 * expanded flags read earlier from getSpecs.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.cinemadetails.CinemaDetailsDialogFragment;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Seat;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.observables.ObservableField;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.utils.SeatUtils;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.utils.SeatUtils.RowLine;
import nz.co.garlerex.android.movie.abc.ui.views.BookingDetailsSeatListContainer;
import nz.co.garlerex.android.movie.abc.ui.views.BookingDetailsSeatListContainer.BookingRowSpec;

import android.databinding.BaseObservable;
import com.google.inject.Inject;

public class BookingDetailCinemaInformationViewModel extends BaseObservable implements BookingDetailCinemInformationCallback{

    private SpannableString cinemaName;
    private String screenName;
    @Inject
    private StringResources stringResources;

    public final ObservableField<String> moreRowText = new ObservableField<>();
    private boolean isCinemaNameVisible;
    private boolean isScreenNameVisible;
    private Booking booking;
    private Context context;

    private List<BookingRowSpec> specs;
    private View rootView;

    private BookingDetailsSeatListContainer container;

    private static int remainCounts = 3;

    /**
     * view must contain the seat list container. collapseStates is applied only when its length
     * matches the number of row specs.
     */
    public BookingDetailCinemaInformationViewModel(Booking booking, Context context, View view, boolean[] collapseStates){

        Injection.getInjector().injectMembers(this);

        this.booking = booking;
        this.context = context;
        this.rootView  = view;
        setCinemaName();
        setScreenName();
        initializeSeatInformation(collapseStates);
    }

    public boolean isCinemaNameVisible() {
        return isCinemaNameVisible;
    }

    public boolean isScreenNameVisible() {
        return isScreenNameVisible;
    }

    /**
     * Builds a fresh underlined name on each call, with the span covering the whole name; returns
     * an empty string when the booking has no cinema.
     */
    public SpannableString getCinemaName() {
        if (booking.cinema == null) {
            return new SpannableString("");
        }
        final SpannableString content = new SpannableString(booking.cinema.getName());
        content.setSpan(new UnderlineSpan(), 0, booking.cinema.getName().length(), 0);
        return content;
    }

    private void setCinemaName(){
        if (booking.cinema == null) {
            cinemaName = new SpannableString("");
            isCinemaNameVisible = false;
        } else {
            cinemaName = new SpannableString(booking.cinema.getName());
            cinemaName.setSpan(new UnderlineSpan(), 0, booking.cinema.getName().length(), 0);
            isCinemaNameVisible = true;
        }
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * Sessions take precedence over delivery info; with neither present, the screen name is empty
     * and hidden.
     */
    private void setScreenName(){
        if (booking.sessions != null && !booking.sessions.isEmpty()){
            screenName = booking.sessions.get(0).getScreenName();
            isScreenNameVisible = true;
        } else if (booking.deliveryInfo != null) {
            screenName = booking.deliveryInfo.getScreen();
            isScreenNameVisible = true;
        } else {
            screenName = "";
            isScreenNameVisible = false;
        }
    }

    /**
     * context must be a FragmentActivity and booking.cinema must be non-null. The tag lookup
     * prevents a second dialog from opening while one is already shown, for example on a double
     * tap.
     */
    public void onClickCinema(View view) {
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        CinemaDetailsDialogFragment dialogFragment =
                (CinemaDetailsDialogFragment) fragmentManager.findFragmentByTag(CinemaDetailsDialogFragment.TAG);
        if (dialogFragment == null) {
            dialogFragment = new CinemaDetailsDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cinemaId", booking.cinema.getId());
            dialogFragment.setArguments(bundle);
            dialogFragment.show(fragmentManager, CinemaDetailsDialogFragment.TAG);
        }
    }

    private void initializeSeatInformation(boolean[] states){
        container = (BookingDetailsSeatListContainer) rootView.findViewById(R.id.booking_detail_seat_list_container);
        specs = new ArrayList<>();
        if (booking.sessions != null && !booking.sessions.isEmpty()){

            Session session = booking.sessions.get(0);
            if (session != null){
                // Only the first session's seats are used, producing one spec per row key in the
                // map's iteration order.
                final Map<String, List<RowLine>> rowLineMap = SeatUtils.prepareRowLineMap(session.getSeats());
                for (String key : rowLineMap.keySet()){
                    BookingRowSpec bookingRowSpec = new BookingRowSpec(key, rowLineMap.get(key));
                    specs.add(bookingRowSpec);
                }
            }
        } else if (booking.deliveryInfo != null) {
            List<Seat> seats = new ArrayList<>();
            // Delivery bookings carry a single seat, so one Seat is built from the delivery fields
            // and goes through the same row grouping.
            seats.add(new Seat(booking.deliveryInfo.getSeatNumber(), booking.deliveryInfo.getArea(), booking.deliveryInfo.getRow(), booking.deliveryInfo.getSeatNumber(), true));
            final Map<String, List<RowLine>> rowLineMap = SeatUtils.prepareRowLineMap(seats);
            for (String key : rowLineMap.keySet()){
                BookingRowSpec bookingRowSpec = new BookingRowSpec(key, rowLineMap.get(key));
                specs.add(bookingRowSpec);
            }
        }
        // Saved states are matched to rows by index, so a count mismatch would pair flags with the
        // wrong rows; in that case they are skipped.
        if (states != null && specs.size() == states.length)
            for (int i = 0;i < specs.size(); i ++)
                specs.get(i).setExpanded(states[i]);
        container.initializeWithGroupRows(specs, this);
    }

    @Override
    public void onMoreButtonClicked(BookingRowSpec rowSpec) {
        // The whole spec list is passed again so the container redraws every row with the updated
        // flag.
        rowSpec.setExpanded(true);
        container.initializeWithGroupRows(specs, this);
    }

    /**
     * Exposes the live list, whose expanded flags a caller can save and pass back as
     * collapseStates.
     */
    public List<BookingRowSpec> getSpecs() {
        return specs;
    }
}
