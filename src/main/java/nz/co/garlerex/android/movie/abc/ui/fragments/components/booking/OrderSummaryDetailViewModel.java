/*
 * Turns a Booking and the shared order state into observable fields and lists that the order
 * summary layout binds to. update stores the booking and then runs four steps in order: session
 * date and time, cinema name and seats, ticket text, price and points, and the concession lists.
 * For each selected concession, a per-item view model is taken from the injector, configured, and
 * put into the pickup or delivery list according to the concession's available mode and the
 * order's chosen delivery mode. This class is also the callback for those item view models and
 * forwards their edit requests to its own callback, which must be set before any click or edit
 * arrives. The order comment is read from and written to the order state rather than stored here.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.databinding.ObservableBoolean;

import com.google.inject.Inject;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.IDateFormatProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.formatting.SeatDisplayFormatting;
import nz.co.garlerex.android.movie.abc.formatting.TicketDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.models.Ticket;

import org.joda.time.DateTime;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.databinding.ObservableField;

public class OrderSummaryDetailViewModel implements OrderSummaryDetailsContract$ViewModel, OrderSummaryConcessionContract.Callback {

    /**
     * Stays hidden until updateTimes finds both a time and a film title.
     */
    private final ObservableBoolean showSessionDateTime = new ObservableBoolean(false);
    private final ObservableField<String> sessionDate = new ObservableField<>();
    private final ObservableField<String> sessionTime = new ObservableField<>();
    private final ObservableField<String> deliveryWaitTimeMessage = new ObservableField<>();
    private final ObservableField<String> cinemaName = new ObservableField<>();
    private final ObservableField<String> seats = new ObservableField<>();
    private final ObservableField<String> ticketsText = new ObservableField<>();
    private final ObservableField<String> ticketsPrice = new ObservableField<>();
    private final ObservableField<String> ticketsPoints = new ObservableField<>();
    /**
     * Stays false until at least one item lands in the delivery list.
     */
    private final ObservableBoolean commentVisible = new ObservableBoolean(false);
    private final ObservableList<OrderSummaryConcessionContract.ViewModel> itemsForPickup = new ObservableArrayList<>();
    private final ObservableList<OrderSummaryConcessionContract.ViewModel> itemsForDelivery = new ObservableArrayList<>();

    private final AppSettings appSettings;
    private final IDateFormatProvider dateFormatProvider;
    private final StringResources stringResources;
    private final CurrencyDisplayFormatting currencyDisplayFormatting;
    private final OrderState orderState;
    private final SelectedConcessions selectedConcessions;

    /**
     * The last booking passed to update. The private update steps read this field and assume it is
     * not null.
     */
    private Booking booking;
    private OrderSummaryDetailsContract$Callback callback;

    @Inject
    public OrderSummaryDetailViewModel(AppSettings appSettings, IDateFormatProvider dateFormatProvider, StringResources stringResources, CurrencyDisplayFormatting currencyDisplayFormatting, OrderState orderState, SelectedConcessions selectedConcessions) {

        this.appSettings = appSettings;
        this.dateFormatProvider = dateFormatProvider;
        this.stringResources = stringResources;
        this.currencyDisplayFormatting = currencyDisplayFormatting;
        this.selectedConcessions = selectedConcessions;
        this.orderState = orderState;
    }

    @Override
    public ObservableBoolean getShowSessionDateTime() {
        return showSessionDateTime;
    }

    @Override
    public ObservableField<String> getSessionDate() {
        return sessionDate;
    }

    @Override
    public ObservableField<String> getSessionTime() {
        return sessionTime;
    }

    @Override
    public ObservableField<String> getDeliveryWaitTimeMessage() {
        return deliveryWaitTimeMessage;
    }

    @Override
    public ObservableField<String> getCinemaName() {
        return cinemaName;
    }

    @Override
    public ObservableField<String> getSeats() {
        return seats;
    }

    @Override
    public ObservableField<String> getTicketsText() {
        return ticketsText;
    }

    @Override
    public ObservableField<String> getTicketsPrice() {
        return ticketsPrice;
    }

    @Override
    public ObservableField<String> getTicketsPoints() {
        return ticketsPoints;
    }

    @Override
    public ObservableList<OrderSummaryConcessionContract.ViewModel> getItemsForPickup() {
        return itemsForPickup;
    }

    @Override
    public ObservableList<OrderSummaryConcessionContract.ViewModel> getItemsForDelivery() {
        return itemsForDelivery;
    }

    @Override
    public ObservableBoolean getCommentVisible() {
        return commentVisible;
    }

    @Override
    public String getComment() {
        // Backed by the shared order state, so a comment typed here is visible to anything else
        // that reads that state.
        return orderState.getOrderComment().getValue();
    }

    @Override
    public void setComment(String comment) {
        orderState.getOrderComment().setValue(comment);
    }

    @Override
    public void update(Booking booking) {
        // Stored first because every update step below reads this field rather than a parameter.
        this.booking = booking;

        updateTimes();
        updateCinemaDetails();
        updateTickets();
        updateConcessions();
    }

    @Override
    public void setCallback(OrderSummaryDetailsContract$Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onCinemaDetailsClick() {
        // Clicks are ignored until a booking that has a cinema has been supplied.
        if (booking != null && booking.cinema != null) {
            callback.showCinemaDetails(booking.cinema);
        }
    }

    @Override
    public void showEditConcessionSelection(final Selection selection) {
        // Passes an item's edit request up to the owning view.
        callback.showEditConcessionSelection(selection);
    }

    private void updateTimes() {
        // Only the first session is used.
        Session session = booking.sessions != null && !booking.sessions.isEmpty() ? booking.sessions.get(0) : null;

        String filmTitle = null;
        DateTime sessionTimeValue = null;
        DateTime endTime = null;
        boolean isTicketedSession = false;

        // A session with at least one ticket counts as ticketed and supplies the showtime, end
        // time and film title. Otherwise the delivery info, if present, supplies the title and
        // showtime, with no end time.
        if (session != null && session.getTickets() != null && !session.getTickets().isEmpty()) {
            sessionTimeValue = session.getShowtime();
            endTime = session.getEndTime();
            filmTitle = session.getFilm().getTitle();
            isTicketedSession = true;
        } else if (booking.deliveryInfo != null) {
            filmTitle = booking.deliveryInfo.getFilmTitle();
            sessionTimeValue = booking.deliveryInfo.getShowtime();
        }

        // Both a time and a title are needed to show the row. For example, delivery info with a
        // showtime but a null title hides it.
        if (sessionTimeValue != null && filmTitle != null) {
            sessionDate.set(dateFormatProvider.EEEE_d_MMMM(sessionTimeValue));

            StringBuilder timeBuilder = new StringBuilder("");
            // A ticketed session shows "start - end", or only the start when the end is unknown.
            // Otherwise the trimmed film title comes first, giving "Title, start".
            if (isTicketedSession) {
                timeBuilder.append(dateFormatProvider.shortTime(sessionTimeValue));
                if (endTime != null) {
                    timeBuilder.append(" - ").append(dateFormatProvider.shortTime(endTime));
                }
            } else {
                timeBuilder.append(filmTitle.trim()).append(", ").append(dateFormatProvider.shortTime(sessionTimeValue));
            }
            sessionTime.set(timeBuilder.toString());

            showSessionDateTime.set(true);
        } else {
            // Only the visibility flag is reset here; sessionDate and sessionTime keep their
            // earlier values.
            showSessionDateTime.set(false);
        }
    }

    private void updateCinemaDetails() {
        boolean isFoodAndDrinkFlow = orderState.isFoodAndDrinkFlow();

        // Update the cinema name
        StringBuilder cinemaNameBuilder = new StringBuilder("");
        if (booking.cinema != null) {
            cinemaNameBuilder.append(booking.cinema.getName());
        }

        // Set up the seats string if required
        StringBuilder seatsAndScreenBuilder = new StringBuilder("");
        // Outside the food and drink flow, seats come from the first session and are separated by
        // newlines. In the food and drink flow, or when the session list is null or empty, the
        // delivery info is used if present; otherwise the seats text stays empty.
        if (!isFoodAndDrinkFlow && booking.sessions != null && !booking.sessions.isEmpty()) {
            Session session = booking.sessions.get(0);
            if (session != null) {
                seatsAndScreenBuilder.append(SeatDisplayFormatting.getScreenAndSeatListForDisplay(stringResources, session, "\n"));
            }
        } else if (booking.deliveryInfo != null) {
            seatsAndScreenBuilder.append(SeatDisplayFormatting.getScreenAndSeatListForDisplay(stringResources, booking.deliveryInfo));
        }
        // Both fields are always set, to empty strings when nothing applies, so values from an
        // earlier booking are replaced.
        cinemaName.set(cinemaNameBuilder.toString());
        seats.set(seatsAndScreenBuilder.toString());
    }

    private void updateTickets() {
        // The booking fee in cents goes into the ticket total below.
        final int bookingFeeInCents = booking.bookingFeeCents;

        // Ticket fields are updated only when there is a cinema and a non-null first session;
        // otherwise they keep their earlier values. ticketsText is also left unchanged when the
        // ticket list is null or empty.
        if (booking.cinema != null) {
            if (booking.sessions != null && !booking.sessions.isEmpty()) {
                Session session = booking.sessions.get(0);
                if (session != null) {

                    String cinemaId = booking.cinema.getId();

                    List<Ticket> tickets = session.getTickets();

                    if (tickets != null && !tickets.isEmpty()) {
                        String ticketList = TicketDisplayFormatting.getTicketListForDisplay(stringResources, tickets, "\n");
                        ticketsText.set(ticketList);
                    }

                    // The total is requested even when tickets is null or empty, and the booking
                    // fee in cents is passed along with it.
                    String ticketTotalPrice = TicketDisplayFormatting.getTotalTicketPriceWithBookingOrServiceFee(tickets, currencyDisplayFormatting, cinemaId, bookingFeeInCents);
                    ticketsPrice.set(ticketTotalPrice);

                    double loyaltyPoints = session.getTicketLoyaltyPoints();

                    // Exactly zero points gives an empty string, so no points label is shown.
                    String pointsText = loyaltyPoints == 0.0
                            ? ""
                            : stringResources.getString(
                            R.string.format_points,
                            appSettings.getFormattedPoints(loyaltyPoints)
                    );

                    ticketsPoints.set(pointsText);
                }
            }
        }
    }

    private void updateConcessions() {
        // Both lists are cleared first, so repeated update calls rebuild them instead of appending
        // duplicates.
        itemsForPickup.clear();
        itemsForDelivery.clear();

        //detect if concession delivery is set to be sent.
        boolean isDelivery = (orderState.getConcessionDeliveryMode().getValue() == 1);

        // delivery information is not shown in the food and drink flow
        boolean showDeliveryInformation = !orderState.isFoodAndDrinkFlow() && isDelivery;

        for (Selection selection : selectedConcessions.getSelections()) {

            // A view model is requested from the injector for each selection. Its visibility flags
            // and callback are set before update fills in its content.
            OrderSummaryConcessionContract.ViewModel viewModel = Injection.getInjector().getInstance(OrderSummaryConcessionContract.ViewModel.class);

            viewModel.setShowDeliveryInformation(showDeliveryInformation);
            // Comments are shown whenever the order is in delivery mode, even in the food and
            // drink flow, where delivery information is hidden.
            viewModel.setShowComment(isDelivery);
            viewModel.setCallback(this);
            // The cinema id is null when the booking has no cinema.
            viewModel.update(booking.cinema != null ? booking.cinema.getId() : null, selection);

            // 1 = delivery, 2 = pickup, 3 = either, decided by the order's delivery mode
            int availableDeliveryMode = selection.getConcession().getAvailableDeliveryMode();
            switch (availableDeliveryMode) {
                case 3:
                    // For items available either way, the order's mode decides. Any value other
                    // than 1 or 2 puts the item in neither list.
                    switch (orderState.getConcessionDeliveryMode().getValue()) {
                        case 1:
                            itemsForDelivery.add(viewModel);
                            break;
                        case 2:
                            itemsForPickup.add(viewModel);
                            break;
                    }
                    break;
                case 2:
                    itemsForPickup.add(viewModel);
                    break;
                case 1:
                    itemsForDelivery.add(viewModel);
                    break;
                default:
                    // Any other availability value stops the whole update with an exception, after
                    // earlier items have already been added to the lists.
                    throw new IllegalArgumentException("Unexpected delivery mode " + availableDeliveryMode);
            }
        }

        boolean isDeliveryItemsEmpty = itemsForDelivery.isEmpty();

        // The wait-time message and the comment box appear only when the delivery list is not
        // empty. For example, in delivery mode with only pickup-only items, both stay hidden.
        deliveryWaitTimeMessage.set(isDeliveryItemsEmpty ? null : appSettings.getDeliveryWaitTimeMsg());
        commentVisible.set(isDeliveryItemsEmpty ? false : true);
    }
}
