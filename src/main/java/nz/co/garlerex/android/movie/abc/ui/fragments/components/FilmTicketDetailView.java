/*
 * Shows the ticket summary for one booking: film block, showtime, seats, booking fee, priced order
 * items, loyalty points earned and the total cost. setupViews fetches the booking, either by a
 * stored booking id or from the current order state, and picks the session named by the stored
 * session id. It then hands the booking to a film detail provider and fills the session-specific
 * rows through its private overload. newInstanceForBooking sets that lookup state, and the
 * settings and order-state event handlers rebuild the whole view from it each time.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.ServiceFactory;
import nz.co.garlerex.android.movie.abc.comparators.IComparatorFactory;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.VistaSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.events.OrderStateChangedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.SettingsUpdatedEvent;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.formatting.SeatDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.OrderItem;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.BookingInfoDetailProviderArguments;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.FilmDetailProviderFactory;
import nz.co.garlerex.android.movie.abc.ui.views.BasketViewHolder;
import nz.co.garlerex.android.movie.abc.utils.FilmUtils;

import unnamed.StringUtils;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import unnamed.DateFormatter;

public class FilmTicketDetailView extends FilmDetailView {
    /**
     * Builds the film detail provider from booking arguments on every setupViews run.
     */
    @Inject private FilmDetailProviderFactory mFilmDetailProviderFactory;

    @Inject private CurrencyDisplayFormatting currencyDisplayFormatting;
    @Inject private StringResources stringResources;
    @Inject private IComparatorFactory comparatorFactory;

    @SuppressWarnings("UnusedDeclaration")
    @Inject private Picasso picasso;

    /**
     * The fields bound below are assigned when init binds this view to the inflated layout, so
     * they are only usable after init.
     */
    @SuppressWarnings("ConstantConditions")
    @BindView(R.id.filmBlock) View mFilmBlock;

    @SuppressWarnings("ConstantConditions")
    @BindView(R.id.filmDateTime) TextView mFilmDateTime;

    @SuppressWarnings("ConstantConditions")
    @BindView(R.id.filmSeats) TextView mFilmSeats;

    @SuppressWarnings("ConstantConditions")
    @BindView(R.id.filmBookingFee) TextView mFilmBookingFee;

    @SuppressWarnings("ConstantConditions")
    @BindView(R.id.itemList) LinearLayout mItemList;

    @SuppressWarnings("ConstantConditions")
    @BindView(R.id.total_price) TextView mTotalPrice;

    @SuppressWarnings("ConstantConditions")
    @BindView(R.id.items) View mItemsContainer;

    private boolean isPartOfWizard;
    //Fields to manage state
    public boolean showPrice;
    /**
     * A non-empty id selects that booking; otherwise the booking comes from the current order
     * state.
     */
    private String bookingId;
    /**
     * Picks which of the booking's sessions drives the film block, showtime, seats, fee and item
     * list.
     */
    private String sessionId;

    @SuppressWarnings("WeakerAccess")
    public FilmTicketDetailView(final Context context) {
        super(context);
    }

    @SuppressWarnings("WeakerAccess")
    public FilmTicketDetailView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FilmTicketDetailView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FilmTicketDetailView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Same as the four-argument form with showPrice set to true.
     */
    public void newInstanceForBooking(final String bookingId, final String currentSessionId, final boolean isPartOfWizard) {
        newInstanceForBooking(bookingId, currentSessionId, isPartOfWizard, true);
    }

    /**
     * Stores the lookup state first because setupViews reads these fields; calling it again
     * replaces the state and redraws.
     */
    public void newInstanceForBooking(final String bookingId, final String currentSessionId, final boolean isPartOfWizard, final boolean showPrice) {
        this.bookingId = bookingId;
        this.sessionId = currentSessionId;
        this.isPartOfWizard = isPartOfWizard;
        this.showPrice = showPrice;

        setupViews();
    }

    @Override
    protected void init() {
        // Inflation must come first: ButterKnife.bind below looks the bound views up in the
        // inflated layout.
        inflate(getContext(), R.layout.component_film_ticket_detail_view, this);
        // Injection fills the @Inject fields that setupViews relies on, such as the currency
        // formatter and comparator factory.
        Injection.getInjector().injectMembers(this);

        ButterKnife.bind(this, this);
    }

    @Override
    @Subscribe
    public void onSettingsUpdatedEvent(final SettingsUpdatedEvent settingsUpdatedEvent) {
        // Redraws from the stored booking and session ids so that changed settings are reflected.
        setupViews();
    }

    @Override
    @Subscribe
    public void onOrderStateChanged(OrderStateChangedEvent orderStateChangedEvent) {
        // Redraws because a booking without an id is read from the order state, which has just
        // changed.
        setupViews();
    }

    @Override
    public void setupViews() {
        //Without a booking id the booking is taken from the current order state
        BookingService bookingService = ServiceFactory.INSTANCE.createBookingService();
        Booking booking = !StringUtils.isEmpty(bookingId)
                ? bookingService.getBookingDetailsForId(bookingId)
                : bookingService.getBookingFromOrderState();

        // Returns without touching any view, so a missing booking or cinema leaves whatever was
        // shown before.
        if(booking == null || booking.cinema == null) {
            return;
        }

        Session selectedSession = booking.getSession(sessionId);

        //Films
        BookingInfoDetailProviderArguments arguments = new BookingInfoDetailProviderArguments(booking, currencyDisplayFormatting);
        // The provider is replaced on every run, so it always reflects the booking fetched just
        // above.
        setFilmDetailProvider(mFilmDetailProviderFactory.getFilmDetailProvider(arguments));

        // With no matching session the film block is hidden, and the private overload skips the
        // showtime, seat and fee rows.
        if(selectedSession != null) {
            this.setupViews(selectedSession.getFilm());
            // filmId is inherited state, updated to the selected session's film.
            filmId = selectedSession.getFilmId();
        }
        else {
            mFilmBlock.setVisibility(GONE);
        }

        //Set Total Price
        if(!showPrice || booking.totalPurchaseValueCents == -1) {
            mTotalPrice.setVisibility(GONE);
        }
        else {
            String priceText = getResources().getString(R.string.film_ticket_total_cost, currencyDisplayFormatting.formatCurrency(booking.getCinema().getId(), booking.totalPurchaseValueCents));

            // An empty formatted string hides the row rather than showing a blank label.
            if(!StringUtils.isEmpty(priceText)) {
                mTotalPrice.setText(priceText);
                mTotalPrice.setVisibility(VISIBLE);
            }
            else {
                mTotalPrice.setVisibility(GONE);
            }
        }

        this.setupViews(booking, selectedSession);
    }

    /**
     * Fills the rows tied to one session, then rebuilds the priced item list; session may be null,
     * in which case only the item list and loyalty checks run.
     */
    private void setupViews(final Booking booking, final Session session) {
        if(session != null) {
            //Film Datetime and Seats
            if(session.getShowtime() != null) {
                mFilmDateTime.setVisibility(VISIBLE);
                mFilmDateTime.setText(DateFormatter.formatDateTime(getContext(), session.getShowtime()));
            }
            else {
                mFilmDateTime.setVisibility(GONE);
            }

            // Combines the screen and the sorted seat list into one display string; an empty
            // result hides the seats row.
            String seatString = SeatDisplayFormatting.getScreenAndSeatListForDisplay(stringResources, session, comparatorFactory);

            if(!StringUtils.isEmpty(seatString)) {
                mFilmSeats.setText(seatString);
                mFilmSeats.setVisibility(VISIBLE);
            }
            else {
                mFilmSeats.setVisibility(GONE);
            }

            //Booking fee is only shown against the first session of the booking
            mFilmBookingFee.setVisibility(GONE);

            // indexOf is 0 only when this session is the first in the booking's list; a session
            // not in the list gives -1 and no fee. For example, 150 cents shows as "* " followed
            // by the formatted fee string.
            if(booking.bookingFeeCents > 0 && booking.sessions.indexOf(session) == 0) {
                String itemText = currencyDisplayFormatting.formatCurrency(booking.getCinema().getId(), booking.bookingFeeCents);
                mFilmBookingFee.setVisibility(VISIBLE);
                mFilmBookingFee.setText(String.format("%s%s", "* ", getContext().getString(R.string.film_ticket_booking_fee, itemText)));
            }
        }

        // Rows are cleared on each run because setupViews runs again on every event; without this,
        // rows would pile up.
        mItemList.removeAllViews();
        mItemList.setVisibility(GONE);
        mItemsContainer.setVisibility(GONE);

        if (!showPrice || booking.totalPurchaseValueCents == -1) {
            // don't show prices
        }
        else {
            // The container is shown as soon as prices are allowed, even if no item rows follow.
            mItemsContainer.setVisibility(VISIBLE);

            // Each order item becomes one row with name, quantity and price; with no session an
            // empty session id is passed.
            for(OrderItem orderItem : BasketViewHolder.buildOrderItemViewModels(comparatorFactory, booking, session == null ? "" : session.getID())) {
                String itemText = new CurrencyDisplayFormatting("").formatCurrency(null, orderItem.priceInCents);
                addItemToOrderList(orderItem.name, orderItem.quantity, itemText);
            }

            // Loyalty points add a final row with an empty title and no quantity, and only when
            // above zero.
            double pointsEarned = session == null ? 0 : session.getTicketLoyaltyPoints();
            if (pointsEarned > 0) {
                addItemToOrderList("", null, getContext().getString(R.string.loyalty_points_earned, VistaSettings.INSTANCE.getFormattedPoints(pointsEarned)));
            }
        }

        Film maybeFilm = session == null ? null : session.getFilm();
        if (maybeFilm != null) {
            // The rating/runtime view is inherited and null-checked before use; the title is
            // always set when a film exists.
            if (mFilmRatingAndRuntime != null) {
                mFilmRatingAndRuntime.setText(FilmUtils.getRatingAndRunTimeFormatted(maybeFilm, getContext()));
                mFilmRatingAndRuntime.setVisibility(VISIBLE);
            }
            mFilmTitle.setText(maybeFilm.getTitle());
        }
    }

    /**
     * Inflates one row into the item list without attaching it, fills the three columns, then adds
     * it and makes the list visible. A null quantity hides the quantity column.
     */
    private void addItemToOrderList(final String title, final Integer quantity, final String price) {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot false lets the parent's layout params apply while the explicit addView
        // below does the attaching.
        View v = inflater.inflate(R.layout.component_item_row, mItemList, false);
        TextView item_text = (TextView) v.findViewById(R.id.item_col1);
        TextView quantity_text = (TextView) v.findViewById(R.id.item_col2);
        TextView price_text = (TextView) v.findViewById(R.id.item_col3);

        item_text.setText(getContext().getString(R.string.item_name, title));

        if(quantity != null) {
            quantity_text.setText(String.valueOf(quantity));
            quantity_text.setVisibility(VISIBLE);
        }
        else {
            quantity_text.setVisibility(GONE);
        }

        price_text.setText(price);

        mItemList.addView(v);
        mItemList.setVisibility(VISIBLE);
    }
}
