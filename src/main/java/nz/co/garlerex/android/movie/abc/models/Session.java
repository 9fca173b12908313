/*
 * Holds one screening as Gson parses it from JSON, ready for other code to compare, sort and
 * filter. It carries ids for its cinema and film, start and end times, screen details, attribute
 * short names and delivery flags, plus optional linked Film, Cinema, seat and ticket lists.
 * Setting a Film or Cinema object also rewrites the matching id field, so the object and its id
 * stay in step. Ticket-based answers read the list set by setTickets, and the delivery checks
 * compare deliveryEndTime with the current clock. Natural order is by showtime, while equality and
 * hashing use identity and timing fields.
 */
package nz.co.garlerex.android.movie.abc.models;

import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.List;

import nz.co.garlerex.android.movie.abc.utils.EqualsUtil;

import org.joda.time.DateTime;

public class Session implements Comparable<Session> {
    public static final int DefaultFilmDuration = 120;
    public static final int DefaultTrailerDuration = 15;
    /**
     * Gson reads each annotated field from either its camelCase key or the capitalised alternate
     * key, and writes it back under the camelCase key.
     */
    @SerializedName(alternate = {"ID"}, value = "id")
    private String id;
    @SerializedName(alternate = {"CinemaId"}, value = "cinemaId")
    private String cinemaId;
    @SerializedName(alternate = {"FilmId"}, value = "filmId")
    private String filmId;
    @SerializedName(alternate = {"SessionId"}, value = "sessionId")
    private String sessionId;
    @SerializedName(alternate = {"Showtime"}, value = "showtime")
    private DateTime showtime;
    @SerializedName(alternate = {"ScreenName"}, value = "screenName")
    private String screenName;
    @SerializedName(alternate = {"AllowChildAdmits"}, value = "allowChildAdmits")
    private boolean allowChildAdmits;
    @SerializedName(alternate = {"IsAllocatedSeating"}, value = "isAllocatedSeating")
    private boolean isAllocatedSeating;
    @SerializedName(alternate = {"ScreenNumber"}, value = "screenNumber")
    private int screenNumber;
    @SerializedName(alternate = {"SessionAttributesNames"}, value = "attributeShortNames")
    private String[] attributeShortNames;
    @SerializedName(alternate = {"AllowTicketSales"}, value = "allowTicketSales")
    private boolean allowTicketSales;
    @SerializedName(alternate = {"HasDeliverableArea"}, value = "hasDeliverableArea")
    private boolean hasDeliverableArea;
    @SerializedName(alternate = {"DeliveryEndTime"}, value = "deliveryEndTime")
    private DateTime deliveryEndTime;
    @SerializedName(alternate = {"EndTime"}, value = "endTime")
    private DateTime endTime;
    @SerializedName(alternate = {"TrailerDuration"}, value = "trailerDuration")
    private Integer trailerDuration;

    @SerializedName(alternate = {"Film"}, value = "film")
    private Film film;
    @SerializedName(alternate = {"Cinema"}, value = "cinema")
    private Cinema cinema;
    /**
     * These four fields have no annotation, so Gson maps them by their exact field names,
     * including the capitalised Seats and Tickets.
     */
    private Integer seatsAvailable;
    private SoldOutStatus soldOutStatus;
    private List<Seat> Seats;
    private List<Ticket> Tickets;

    public String getID() {
        return id;
    }

    public void setID(String ID) {
        this.id = ID;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public DateTime getShowtime() {
        return showtime;
    }

    public void setShowtime(DateTime showtime) {
        this.showtime = showtime;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Searches the short names one by one with exact, case-sensitive String.equals; a null array
     * gives false.
     */
    public boolean hasAttributeName(String name) {
        if (attributeShortNames != null) {
            for (String attributeName : attributeShortNames) {
                if (attributeName.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null or empty name list counts as no filter, and a null session counts as passing; both
     * return true. Otherwise it returns true as soon as any one name is present. For example,
     * names [3D, VMAX] against a session holding only 3D give true, and against one holding only
     * HFR give false.
     */
    public static boolean hasAnyAttributes(List<String> attributeNames, Session session) {
        if (attributeNames != null && !attributeNames.isEmpty()) {
            if (session != null) {
                for (String attributeName : attributeNames) {
                    if (session.hasAttributeName(attributeName)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * A session with no ticket types, whether the list is unset or empty, is treated as selling
     * only concessions.
     */
    public boolean isConcessionOnlySession() {
        return ((Tickets == null || Tickets.isEmpty()));
    }


    public String getFilmId() {
        return filmId;
    }

    public void setFilmId(String filmId) {
        this.filmId = filmId;
    }

    public Cinema getCinema() {
        return cinema;
    }

    /**
     * Keeps cinemaId derived from the object: a non-null Cinema copies its id, and null clears
     * both fields, so a later setCinemaId call can make the two disagree.
     */
    public void setCinema(Cinema cinema) {
        if (cinema != null) {
            this.cinema = cinema;
            this.cinemaId = cinema.getId();
        } else {
            this.cinema = null;
            this.cinemaId = null;
        }
    }

    public Film getFilm() {
        return film;
    }

    /**
     * Follows the same rule as setCinema: filmId follows the Film passed in, and null clears both
     * fields.
     */
    public void setFilm(Film film) {
        if (film != null) {
            this.film = film;
            this.filmId = film.getId();
        } else {
            this.film = null;
            this.filmId = null;
        }
    }

    public List<Seat> getSeats() {
        return Seats;
    }

    public void setSeats(List<Seat> seats) {
        this.Seats = seats;
    }

    public List<Ticket> getTickets() {
        return Tickets;
    }

    public void setTickets(List<Ticket> tickets) {
        this.Tickets = tickets;
    }

    /**
     * Sums cost per ticket times its count over the ticket list. For example, one type costing 50
     * points with count 2 plus one costing 20 with count 1 gives 120.0. The Tickets list must be
     * set before calling.
     */
    public double getTicketLoyaltyPoints() {
        double totalTicketLoyaltyPoints = 0;

        for (Ticket ticket : Tickets) {
            totalTicketLoyaltyPoints += (ticket.loyaltyPointsCost * ticket.ticketCount);
        }

        return totalTicketLoyaltyPoints;
    }

    public boolean getIsAllocatedSeating() {
        return isAllocatedSeating;
    }

    public void setIsAllocatedSeating(boolean isAllocatedSeating) {
        this.isAllocatedSeating = isAllocatedSeating;
    }

    public boolean isAllowChildAdmits() {
        return allowChildAdmits;
    }

    public void setAllowChildAdmits(boolean allowChildAdmits) {
        this.allowChildAdmits = allowChildAdmits;
    }

    public int getScreenNumber() {
        return screenNumber;
    }

    public void setScreenNumber(int screenNumber) {
        this.screenNumber = screenNumber;
    }

    public String[] getAttributeShortNames() {
        return attributeShortNames;
    }

    public void setAttributeShortNames(String[] attributeShortNames) {
        this.attributeShortNames = attributeShortNames;
    }

    public boolean isAllowTicketSales() {
        return allowTicketSales;
    }

    public void setAllowTicketSales(boolean allowTicketSales) {
        this.allowTicketSales = allowTicketSales;
    }

    public DateTime getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public void setDeliveryEndTime(DateTime deliveryEndTime) {
        this.deliveryEndTime = deliveryEndTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(DateTime endTime) {
        this.endTime = endTime;
    }

    public boolean getHasDeliverableArea() {
        return hasDeliverableArea;
    }

    public void setHasDeliverableArea(boolean hasDeliverableArea) {
        this.hasDeliverableArea = hasDeliverableArea;
    }

    public Integer getSeatsAvailable() {
        return seatsAvailable;
    }

    public void setSeatsAvailable(Integer seatsAvailable) {
        this.seatsAvailable = seatsAvailable;
    }

    public SoldOutStatus getSoldOutStatus() {
        return soldOutStatus;
    }

    public void setSoldOutStatus(SoldOutStatus soldOutStatus) {
        this.soldOutStatus = soldOutStatus;
    }

    /**
     * Orders sessions by showtime using Joda's comparison; a null argument makes this session
     * compare as greater, and both showtimes are expected to be non-null.
     */
    @Override
    public int compareTo(Session session) {
        if (session == null) {
            return 1;
        }
        return showtime.compareTo(session.showtime);
    }

    public Integer getTrailerDuration() {
        return trailerDuration;
    }

    public void setTrailerDuration(Integer trailerDuration) {
        this.trailerDuration = trailerDuration;
    }

    /**
     * Delivery needs both a deliverable area and allocated seating, plus a delivery cutoff that
     * the device clock has not yet passed; a missing cutoff means not deliverable.
     */
    public boolean isDeliverable() {
        if (!hasDeliverableArea || !isAllocatedSeating)
            return false;

        if (deliveryEndTime == null || deliveryEndTime.isBeforeNow())
            return false;

        return true;
    }

    /**
     * Gives only the time half of isDeliverable and ignores the area and seating flags.
     */
    public boolean hasDeliverableTimeAndNotPassed() {
        return !(deliveryEndTime == null || deliveryEndTime.isBeforeNow());
    }

    /**
     * Every field hashed here is also compared by equals, which checks id and endTime as well.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cinemaId == null) ? 0 : cinemaId.hashCode());
        result = prime * result + ((filmId == null) ? 0 : filmId.hashCode());
        result = prime * result + ((sessionId == null) ? 0 : sessionId.hashCode());
        result = prime * result + ((showtime == null) ? 0 : showtime.hashCode());
        result = prime * result + ((screenName == null) ? 0 : screenName.hashCode());
        result = prime * result + screenNumber;
        result = prime * result + ((deliveryEndTime == null) ? 0 : deliveryEndTime.hashCode());
        result = prime * result + ((trailerDuration == null) ? 0 : trailerDuration.hashCode());
        return result;
    }

    /**
     * Uses instanceof, so a subclass instance can equal a Session. Film, cinema, seats, tickets,
     * seat counts, sold-out status, boolean flags and attribute names are not compared, so
     * sessions that differ only in those are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (!(obj instanceof Session))
            return false;

        Session other = (Session) obj;
        return EqualsUtil.areEqual(getID(), other.getID()) &&
                EqualsUtil.areEqual(getCinemaId(), other.getCinemaId()) &&
                EqualsUtil.areEqual(getFilmId(), other.getFilmId()) &&
                EqualsUtil.areEqual(getSessionId(), other.getSessionId()) &&
                EqualsUtil.areEqual(getShowtime(), other.getShowtime()) &&
                EqualsUtil.areEqual(getEndTime(), other.getEndTime()) &&
                EqualsUtil.areEqual(getScreenName(), other.getScreenName()) &&
                EqualsUtil.areEqual(getScreenNumber(), other.getScreenNumber()) &&
                EqualsUtil.areEqual(getDeliveryEndTime(), other.getDeliveryEndTime()) &&
                EqualsUtil.areEqual(getTrailerDuration(), other.getTrailerDuration());
    }
}
