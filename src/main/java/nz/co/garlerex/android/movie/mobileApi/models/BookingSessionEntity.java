/*
 * One session of a booking: its times, seating flags, film and the ticket and seat lists, all
 * read-only after parsing.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import java.util.List;

import org.joda.time.DateTime;

/**
 * One booked session of a BookingEntity, with its film, tickets and seats.
 */
public class BookingSessionEntity {
    private String sessionId;
    private String screenName;
    /**
     * The start; endTime and deliveryEndTime below are separate values, each null when missing.
     */
    private DateTime showtime;
    private DateTime endTime;
    private DateTime deliveryEndTime;
    /**
     * Primitive booleans, so a missing flag reads as false; the getters keep the is/has prefix of
     * the field names.
     */
    private boolean isAllocatedSeating;
    private boolean hasDeliverableSeats;
    private BookingFilmEntity film;
    /**
     * Both lists are null, not empty, when the key is absent.
     */
    private List<BookingTicketEntity> tickets;
    private List<BookingSeatEntity> seats;

    public String getSessionId() {
        return sessionId;
    }

    public String getScreenName() {
        return screenName;
    }

    public DateTime getShowtime() {
        return showtime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public DateTime getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public boolean getIsAllocatedSeating() {
        return isAllocatedSeating;
    }

    public boolean getHasDeliverableSeats() {
        return hasDeliverableSeats;
    }

    public BookingFilmEntity getFilm() {
        return film;
    }

    public List<BookingTicketEntity> getTickets() {
        return tickets;
    }

    public List<BookingSeatEntity> getSeats() {
        return seats;
    }
}
