/*
 * Builds display text for a booked film from the booking's first session only. The title is a
 * summary of ticket counts. The detail is several lines: the film title, its rating, the showtime,
 * a line with the screen and seats, and a booking-fee note.
 */
package nz.co.garlerex.android.movie.abc.ui.elements.filmdetail;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.formatting.SeatDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Seat;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.models.Ticket;

import unnamed.DateFormatter;
import unnamed.StringUtils;

public class BookingInfoDetailProvider implements FilmDetailProvider {

    private final Booking mBooking;
    private final IContextProvider contextProvider;
    private final CurrencyDisplayFormatting currencyDisplayFormatting;
    private final StringResources stringResources;

    public BookingInfoDetailProvider(Booking booking, IContextProvider contextProvider, CurrencyDisplayFormatting currencyDisplayFormatting, StringResources stringResources) {
        this.mBooking = booking;
        this.contextProvider = contextProvider;
        this.currencyDisplayFormatting = currencyDisplayFormatting;
        this.stringResources = stringResources;
    }

    @Override
    public String getFilmTitle(Film pItem) {
        StringBuilder sb = new StringBuilder();

        // Takes the first session; a booking with no sessions has an empty title.
        if (mBooking.sessions.size() == 0) {
            return "";
        }
        Session sessionDetails = mBooking.sessions.get(0);
        // Ticket types with a zero count are skipped and the separator goes only between entries:
        // 2 Adult, 0 Child and 1 Senior give two entries joined by one separator.
        for (Ticket ticket : sessionDetails.getTickets()) {
            if (ticket.ticketCount != 0) {
                if (sb.length() > 0) {
                    sb.append(stringResources.getString(R.string.ticket_separator));
                }
                sb.append(stringResources.getString(R.string.tickets_with_count, ticket.ticketCount, ticket.description));
            }
        }

        return sb.toString();
    }

    @Override
    public String getFilmDetail(Film pItem) {
        StringBuilder sb = new StringBuilder();

        // The film title is always the first line, even when the booking has no sessions.
        sb.append(pItem.getTitle()).append("\n");

        if (!StringUtils.isNullOrEmpty(pItem.getRating())) {
            sb.append(pItem.getRating()).append("\n");
        }

        Session session = null;

        if (mBooking.sessions.size() > 0) {
            session = mBooking.sessions.get(0);
        }

        // Records whether the screen and seats line has any text, so the separator and the line
        // break before the fee are added only when needed.
        boolean bAddLine = false;
        if (session != null) {
            sb.append(DateFormatter.formatDateTime(contextProvider.getApplicationContext(), session.getShowtime())).append("\n");

            if (!StringUtils.isNullOrEmpty(session.getScreenName())) {
                sb.append(session.getScreenName());
                bAddLine = true;
            }

            List<Seat> seats = session.getSeats();
            if (seats != null && seats.size() > 0) {
                if (bAddLine) {
                    sb.append(stringResources.getString(R.string.separator));
                } else {
                    bAddLine = true;
                }

                // Chooses the plural or singular seat string by how many seats the session has.
                if (seats.size() > 1) {
                    sb.append(stringResources.getString(R.string.seats_with_seats, SeatDisplayFormatting.getSeatListForDisplay(stringResources, seats)));
                } else {
                    sb.append(stringResources.getString(R.string.seat_with_seats, SeatDisplayFormatting.getSeatListForDisplay(stringResources, seats)));
                }
            }
        }

        // The fee note appears only for a positive fee and always follows a blank line: the first
        // break ends a non-empty screen and seats line, and the second leaves the gap.
        if (mBooking.bookingFeeCents > 0) {
            if (bAddLine) {
                sb.append("\n");
            }
            sb.append("\n");
            // A booking without a cinema passes a null cinema id to the currency formatter.
            String cinemaId = mBooking.cinema == null ? null : mBooking.cinema.getId();
            String currencyText = currencyDisplayFormatting.formatCurrency(cinemaId, mBooking.bookingFeeCents);
            sb.append("* ").append(stringResources.getString(R.string.booking_fee_with_cost, currencyText));
        }

        return sb.toString();
    }

    @Override
    public int getMaxLines() {
        return 0;
    }
}
