/*
 * Renders a basket summary heading from the current order: cinema name, film title, session time,
 * one table row per ticket type or concession, the booking fee and the order total. newInstance
 * inflates the layout and binds the view fields, and updateViews fills them in from the services
 * and order state passed to it. The two static buildOrderItemViewModels overloads turn either
 * in-progress order state or a stored Booking into OrderItem rows holding a name, a quantity and a
 * line price in cents. When there are no rows, the item table, fee row and total are all hidden.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.garlerex.android.framework.model.SessionTicketType;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.appservice.FeeService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.comparators.IComparatorFactory;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.DisplaySelection;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.BookingConcession;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.OrderItem;
import nz.co.garlerex.android.movie.abc.models.OrderPricing;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.models.Ticket;

import unnamed.DateFormatter;
import unnamed.StringUtils;

public class BasketViewHolder {

    public View rootView;

    @BindView(R.id.tickets_and_concessions_table)
    public TableLayout ticketsAndConcessionsTable;
    @BindView(R.id.selectseat_ordersummary_booking_fee_text)
    public TextView bookingFeeText;
    @BindView(R.id.cinema_name)
    public TextView cinemaText;
    @BindView(R.id.film_name)
    public TextView filmText;
    @BindView(R.id.session_and_basket_heading_part_two)
    public TextView headingPartTwo;
    @BindView(R.id.selectseat_total_amount)
    public TextView orderTotalText;
    @BindView(R.id.session_time)
    public TextView sessionTimeText;
    @BindView(R.id.selectseat_ordersummary_bookingfee_container)
    public View bookingFeeContainer;
    @BindView(R.id.selectseat_total_container)
    public View orderTotalContainer;
    @BindView(R.id.session_and_basket_session_container)
    public View sessionContainer;

    /**
     * Private, so instances come only from newInstance, which binds every view field before the
     * holder is returned.
     */
    private BasketViewHolder() {
    }

    public static BasketViewHolder newInstance(final LayoutInflater inflater, final ViewGroup container) {
        final BasketViewHolder viewHolder = new BasketViewHolder();
        // attachToRoot is false, so the caller decides where getView() is added.
        viewHolder.rootView = inflater.inflate(R.layout.basket_heading_without_back_button, container, false);
        // Binding must follow inflation: until this call, every annotated field is null.
        ButterKnife.bind(viewHolder, viewHolder.rootView);
        return viewHolder;
    }

    public View getView() {
        return rootView;
    }

    /**
     * Safe to call again on the same holder, because a non-empty item list clears the table before
     * adding rows. Cinema, film and session lookups each degrade to a hidden or blank view when
     * their id does not resolve.
     */
    public void updateViews(Context context, OrderState orderState, CinemaService cinemaService,
                            SelectedConcessions selectedConcessions, FilmService filmService,
                            SessionData sessionData, CurrencyDisplayFormatting formatting, OrderPricing orderPricing,
                            FeeService feeService, AppSettings appSettings, StringResources stringResources) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Adjust the color of heading's part two
        if (StringUtils.isEmpty(headingPartTwo.getText().toString())) {
            // GONE removes the empty heading part from the layout instead of leaving a blank gap.
            headingPartTwo.setVisibility(View.GONE);
        } else {
            // Otherwise the heading's current text colour is blended with the theme's primary
            // colour; the two 0.3f factors are passed through to ColorUtils unchanged.
            final int appPrimaryColor = ViewUtils.getColorFromAttribute(R.attr.appPrimaryColor, context);
            headingPartTwo.setTextColor(ColorUtils.getLighterColorFromColor(headingPartTwo.getCurrentTextColor(),
                    appPrimaryColor, 0.3f, 0.3f));
        }

        final Cinema cinema = cinemaService.getCinemaForId(orderState.getCinemaId().getValue());
        // An unknown cinema hides only the name, but it also makes the total below be formatted
        // with a null cinema id.
        if (cinema == null) {
            cinemaText.setVisibility(View.GONE);
        } else {
            cinemaText.setVisibility(View.VISIBLE);
            cinemaText.setText(cinema.getName());
        }

        Film film = filmService.getFilmForId(orderState.getFilmId().getValue());
        // An unknown film hides the whole session container, not just the title.
        if (film == null) {
            sessionContainer.setVisibility(View.GONE);
        } else {
            sessionContainer.setVisibility(View.VISIBLE);
            filmText.setText(film.getTitle());
        }

        // INVISIBLE keeps the session time's space in the layout. The text is blanked both when
        // there is no session id and when the id matches no session.
        if (StringUtils.isEmpty(orderState.getIndexingSessionId().getValue())) {
            sessionTimeText.setText("");
            sessionTimeText.setVisibility(View.INVISIBLE);
        } else {
            final Session session = sessionData.getSessionForId(orderState.getIndexingSessionId().getValue());

            if (session == null) {
                sessionTimeText.setText("");
                sessionTimeText.setVisibility(View.INVISIBLE);
            } else {
                final String dateTime = DateFormatter.formatDateTime(context, session.getShowtime());

                sessionTimeText.setVisibility(View.VISIBLE);
                sessionTimeText.setText(dateTime);
            }
        }

        final List<OrderItem> orderItemList = buildOrderItemViewModels(orderState, feeService,
                selectedConcessions);

        if (!orderItemList.isEmpty()) {
            // Clearing first keeps repeated updateViews calls from stacking duplicate rows.
            ticketsAndConcessionsTable.removeAllViews();
            ticketsAndConcessionsTable.setVisibility(View.VISIBLE);

            for (OrderItem orderItem : orderItemList) {
                final TableRow row = (TableRow) inflater.inflate(R.layout.ticket_item_basket_row, ticketsAndConcessionsTable, false);

                final TextView itemDescription = (TextView) row.findViewById(R.id.ticket_description);
                itemDescription.setText(context.getString(R.string.basket_ticket_item_format, orderItem.name));

                final TextView quantity = (TextView) row.findViewById(R.id.ticket_quantity);
                quantity.setText(String.valueOf(orderItem.quantity));

                // This is already the line total, not a unit price: for example, 2 tickets at 1250
                // cents give 2500.
                final long totalPrice = orderItem.priceInCents;
                final TextView itemPrice = (TextView) row.findViewById(R.id.ticket_price);
                final String totalPriceFormatted = formatting.formatCurrency(null, totalPrice);
                itemPrice.setText(totalPriceFormatted);

                ticketsAndConcessionsTable.addView(row);
            }

            // Shown only for a positive fee that is not inclusive. Inclusive fees are already
            // folded into each ticket row by buildOrderItemViewModels, so listing them here would
            // count them twice.
            if (orderState.getBookingFeeCents().getValue() > 0 && !feeService.isFeeInclusive()) {
                bookingFeeContainer.setVisibility(View.VISIBLE);
                // Looked up inside the fee container; this resolves the same id that
                // bookingFeeText is bound to.
                final TextView itemPrice = (TextView) bookingFeeContainer.findViewById(R.id.selectseat_ordersummary_booking_fee_text);
                final String totalPriceFormatted = formatting.formatCurrency(null, orderState.getBookingFeeCents().getValue().intValue());
                itemPrice.setText(totalPriceFormatted);
            } else {
                bookingFeeContainer.setVisibility(View.GONE);
            }

        } else {
            ticketsAndConcessionsTable.setVisibility(View.GONE);
            bookingFeeContainer.setVisibility(View.GONE);
        }

        // The total is hidden whenever there are no item rows, even if the pricing object holds a
        // value.
        if (orderItemList.isEmpty()) {
            orderTotalContainer.setVisibility(View.GONE);
        } else {
            orderTotalContainer.setVisibility(View.VISIBLE);

            // The points suffix is added only when points were spent. For example, the formatted
            // total is followed by a space and the points_used_format string filled with
            // appSettings' formatting of the points.
            double payedPoints = orderPricing.getPointSpent();
            String payedPointsFormatted = "";
            if (payedPoints > 0) {
                payedPointsFormatted = " " + stringResources.getString(R.string.points_used_format, appSettings.getFormattedPoints(payedPoints));
            }
            // The total includes the booking fee and is narrowed to int before formatting; the
            // cinema id is passed when the cinema is known.
            final int orderTotalInCents = (int) orderPricing.getOrderTotalInCentsIncludingFee();
            final String totalPriceFormatted =
                    formatting.formatCurrency((cinema == null) ? null : cinema.getId(), orderTotalInCents);
            orderTotalText.setText(totalPriceFormatted + payedPointsFormatted);
        }
    }

    /**
     * Ticket rows come first, in the iteration order of the selected-tickets map; concession rows
     * follow, in the natural order of DisplaySelection. feeService may be null, in which case no
     * fee is added to ticket prices.
     */
    public static List<OrderItem> buildOrderItemViewModels(OrderState orderState,
                                                           FeeService feeService, SelectedConcessions selectedConcessions) {
        final List<OrderItem> orderItemList = new ArrayList<>();
        final SelectedTickets selectedTickets = orderState.getSelectedTickets().getValue();
        for (SelectedTickets.TicketTracker ticketTracker : selectedTickets.getSelectedTickets().values()) {
            // Ticket types with a zero count produce no row.
            if (ticketTracker.getTicketCount() != 0) {
                final SessionTicketType type = ticketTracker.getType();

                // Line price is count times the user unit price: for example, 3 × 1200 = 3600
                // cents.
                int priceInCents = (int) (ticketTracker.getTicketCount() * type.getUserPriceInCents());
                // Add booking fee amount to ticket only if is a inclusive booking fee
                if (feeService != null && feeService.isFeeInclusive()) {
                    // For an inclusive fee, the override is added once per ticket: 3 tickets with
                    // a 150-cent override give 3600 + 450 = 4050.
                    priceInCents = (int) (priceInCents + feeService.getFeeOverride() * ticketTracker.getTicketCount());
                }

                orderItemList.add(new OrderItem(type.Description, ticketTracker.getTicketCount(), priceInCents));
            }
        }

        final List<DisplaySelection> displaySelections = selectedConcessions.getSelectionsForDisplay();
        // Sorts the returned selection list in place.
        Collections.sort(displaySelections);

        for (DisplaySelection displaySelection : displaySelections) {
            OrderItem orderItem = new OrderItem(displaySelection.display.getConcession().getDescription(),
                    displaySelection.display.getQuantity(),
                    displaySelection.display.getCostInCents());
            orderItemList.add(orderItem);
        }

        return orderItemList;
    }

    /**
     * Builds rows for an existing booking instead of live order state. An empty sessionId yields
     * no ticket rows, and null concessions yield no concession rows, so the result can be empty.
     */
    public static List<OrderItem> buildOrderItemViewModels(final IComparatorFactory comparatorFactory,
                                                           final Booking booking, final String sessionId) {
        final List<OrderItem> orderItemList = new ArrayList<>();
        if (!StringUtils.isEmpty(sessionId)) {
            final List<Ticket> tickets = booking.getSession(sessionId).getTickets();
            // Tickets are ordered by description using String.compareTo, which is case-sensitive.
            // This sorts the list that getTickets returns in place.
            Collections.sort(tickets, new Comparator<Ticket>() {
                @Override
                public int compare(Ticket lhs, Ticket rhs) {
                    return lhs.description.compareTo(rhs.description);
                }
            });

            for (Ticket ticket : tickets) {

                // Each row's price comes from the ticket's own final-price calculation, not from
                // count times a unit price as in the order-state overload.
                final int priceInCents = ticket.calculateFinalPriceInCents();

                orderItemList.add(new OrderItem(ticket.description, ticket.ticketCount, priceInCents));
            }
        }

        if (booking.concessions != null) {
            // Reorders the booking's own concessions list in place, using whatever comparator the
            // factory supplies.
            Collections.sort(booking.concessions, comparatorFactory.getBookingConcessionComparator());

            for (BookingConcession concession : booking.concessions) {

                final int priceInCents = concession.getCostInCents();
                OrderItem orderItem = new OrderItem(concession.description, concession.quantityBooked, priceInCents);
                orderItemList.add(orderItem);
            }
        }

        return orderItemList;
    }
}
