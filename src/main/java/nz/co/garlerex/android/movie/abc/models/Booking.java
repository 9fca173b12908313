/*
 * Booking model that holds sessions, concessions, money totals in cents and loyalty point figures.
 * It compares by value through equals and hashCode, which must cover the same fields. It also
 * sorts the booking into ticket or concession kinds: getType checks the sessions and concessions,
 * using isConcessionOnlyBooking and isLinkedBooking. groupConcessions fills two shared lists by
 * delivery option, and the delivery-only and pick-up-only checks call it first so those lists are
 * never stale.
 */
package nz.co.garlerex.android.movie.abc.models;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import unnamed.Logger2;
import unnamed.StringUtils;

/**
 * Need to update function {@link Booking#equals} if fields added
 */
public class Booking {
    public static final int NO_TOTAL_VALUE_AVAILABLE = -1;

    /**
     * Type values use separate bits (ticket 1, concession 2, linked 4) so that getType can OR them
     * together and hasType can mask them. For example, a linked concession booking is 2 | 4 = 6.
     */
    public static final int FLAG_LINKED = 1 << 2;

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TICKET = 1 << 0;
    public static final int TYPE_CONCESSION = 1 << 1;

    public List<Session> sessions;
    public Cinema cinema;
    public Customer customer;

    public String barcode;
    public String vistaBookingId;
    public int vistaBookingNumber;
    public int vistaTransNumber;
    public DateTime creationTime;
    public DateTime collectedDate;
    public int totalPurchaseValueCents;
    public int totalSavingsInCents;
    public int bookingFeeCents;
    public int bookingSource;
    public String loyaltyMemberId;
    public double loyaltyPointsRedeemed;
    public double loyaltyPointsEarned;
    public double loyaltyPointsBalance;
    public String orderComment;
    public String paymentTokenType;
    public List<BookingConcession> concessions;
    public BookingDeliveryInfo deliveryInfo;
    public String LinkedBookingId;
    // Concessions grouped by delivery option, filled by groupConcessions()
    public final List<BookingConcession> concessionItemsForPickup = new ArrayList<>();
    public final List<BookingConcession> concessionItemsForDelivery = new ArrayList<>();

    /**
     * Compares the primitive and double fields first, then the nullable references. Two nulls
     * count as equal, and null against a value does not.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Booking booking = (Booking) o;

        if (vistaBookingNumber != booking.vistaBookingNumber)
            return false;
        if (vistaTransNumber != booking.vistaTransNumber)
            return false;
        if (totalPurchaseValueCents != booking.totalPurchaseValueCents)
            return false;
        if (bookingFeeCents != booking.bookingFeeCents)
            return false;
        if (bookingSource != booking.bookingSource)
            return false;
        // Double.compare, unlike ==, treats NaN as equal to NaN and tells 0.0 apart from -0.0.
        // This matches the doubleToLongBits hashing below.
        if (Double.compare(booking.loyaltyPointsRedeemed, loyaltyPointsRedeemed) != 0)
            return false;
        if (Double.compare(booking.loyaltyPointsEarned, loyaltyPointsEarned) != 0)
            return false;
        if (Double.compare(booking.loyaltyPointsBalance, loyaltyPointsBalance) != 0)
            return false;
        if (barcode != null ? !barcode.equals(booking.barcode) : booking.barcode != null)
            return false;
        if (vistaBookingId != null ? !vistaBookingId.equals(booking.vistaBookingId) : booking.vistaBookingId != null)
            return false;
        if (creationTime != null ? !creationTime.equals(booking.creationTime) : booking.creationTime != null)
            return false;
        if (collectedDate != null ? !collectedDate.equals(booking.collectedDate) : booking.collectedDate != null)
            return false;
        if (loyaltyMemberId != null ? !loyaltyMemberId.equals(booking.loyaltyMemberId) : booking.loyaltyMemberId != null)
            return false;
        if (customer != null ? !customer.equals(booking.customer) : booking.customer != null)
            return false;
        if (orderComment != null ? !orderComment.equals(booking.orderComment) : booking.orderComment != null)
            return false;
        if (paymentTokenType != null ? !paymentTokenType.equals(booking.paymentTokenType) : booking.paymentTokenType != null)
            return false;
        if (cinema != null ? !cinema.equals(booking.cinema) : booking.cinema != null) return false;
        if (sessions != null ? !sessions.equals(booking.sessions) : booking.sessions != null)
            return false;
        if (LinkedBookingId != null ? !LinkedBookingId.equals(booking.LinkedBookingId) : booking.LinkedBookingId != null)
            return false;
        return concessions != null ? concessions.equals(booking.concessions) : booking.concessions == null;

    }

    /**
     * Builds a 31-based rolling hash over the same fields that equals checks, with 0 for each
     * null. Any field added to equals must be mixed in here too, or equal bookings could land in
     * different hash buckets.
     */
    @Override
    public int hashCode() {
        int result = (barcode != null ? barcode.hashCode() : 0);
        result = 31 * result + (vistaBookingId != null ? vistaBookingId.hashCode() : 0);
        result = 31 * result + vistaBookingNumber;
        result = 31 * result + vistaTransNumber;
        result = 31 * result + (creationTime != null ? creationTime.hashCode() : 0);
        result = 31 * result + (collectedDate != null ? collectedDate.hashCode() : 0);
        result = 31 * result + totalPurchaseValueCents;
        result = 31 * result + bookingFeeCents;
        result = 31 * result + bookingSource;
        result = 31 * result + (loyaltyMemberId != null ? loyaltyMemberId.hashCode() : 0);
        result = 31 * result + (customer != null ? customer.hashCode() : 0);
        long temp;
        // Each double is folded to an int by XOR-ing the high and low 32 bits of its raw long
        // bits.
        temp = Double.doubleToLongBits(loyaltyPointsRedeemed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(loyaltyPointsEarned);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(loyaltyPointsBalance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (orderComment != null ? orderComment.hashCode() : 0);
        result = 31 * result + (paymentTokenType != null ? paymentTokenType.hashCode() : 0);
        result = 31 * result + (cinema != null ? cinema.hashCode() : 0);
        result = 31 * result + (sessions != null ? sessions.hashCode() : 0);
        result = 31 * result + (concessions != null ? concessions.hashCode() : 0);
        result = 31 * result + (LinkedBookingId != null ? LinkedBookingId.hashCode() : 0);
        return result;
    }

    /**
     * Returns the session whose ID matches sessionId, ignoring case. An empty ID picks the first
     * session instead. It returns null when sessions is null or when nothing matches.
     */
    public Session getSession(String sessionId) {

        Session sessionMatch = null;

        if (sessions == null) {
            return null;
        } else if (StringUtils.isEmpty(sessionId) && sessions.size() > 0) {
            // No session ID given; fall back to the first session
            sessionMatch = sessions.get(0);
        } else {
            for (Session session : sessions) {
                if (session.getID().equalsIgnoreCase(sessionId)) {
                    sessionMatch = session;
                    break;
                }
            }
        }

        return sessionMatch;
    }

    /**
     * Retrieves the cinema of the booking, or the cinema of its only session.
     * Returns null if neither is available.
     */
    public Cinema getCinema() {
        if (this.cinema != null) {
            return this.cinema;
        }

        if (sessions != null && sessions.size() == 1) {
            return sessions.get(0).getCinema();
        }

        return null;
    }

    /**
     * Detects whether a booking is a concession only booking or not by checking session and concessions
     *
     * @return true for concession only bookings
     */
    public boolean isConcessionOnlyBooking() {
        if (sessions != null) {
            for (Session s : sessions) {
                if (!s.isConcessionOnlySession()) {
                    return false;
                }
            }

            return (concessions != null && !concessions.isEmpty());
        } else {
            return (concessions != null && !concessions.isEmpty());
        }
    }

    // Groups concessions by delivery or pickup
    public void groupConcessions() {
        concessionItemsForDelivery.clear();
        concessionItemsForPickup.clear();

        if (concessions == null) {
            return;
        }

        for (BookingConcession bc : concessions) {
            if (bc.deliveryOption == 1) {
                concessionItemsForDelivery.add(bc);
            } else if (bc.deliveryOption == 2) {
                concessionItemsForPickup.add(bc);
            } else {
                Logger2.debug("Have unsupport delivery option " + bc.deliveryOption);
            }
        }
    }

    /**
     * Checks to see if a booking is a delivery only concession booking
     *
     * @return true for a delivery only concession booking
     */
    public boolean isDeliveryOnlyConcessionBooking() {
        groupConcessions();
        return isConcessionOnlyBooking() && !concessionItemsForDelivery.isEmpty() && concessionItemsForPickup.isEmpty();
    }

    /**
     * Checks to see if a booking is a pick up only concession booking
     *
     * @return true for a pick up only concession booking
     */
    public boolean isPickUpOnlyConcessionBooking() {
        groupConcessions();
        return isConcessionOnlyBooking() && concessionItemsForDelivery.isEmpty() && !concessionItemsForPickup.isEmpty();
    }

    /**
     * Get Booking reference that should be used to display to the user.
     *
     * @return the Vista booking ID unless it is a surrogate ID, otherwise the barcode.
     */
    public String getBookingReference() {
        // A Vista ID with the "surrogate:" prefix is not shown to the user, and a null ID is not
        // either. In both cases the barcode is returned, and it may itself be null.
        return vistaBookingId != null && !vistaBookingId.startsWith("surrogate:") ? vistaBookingId : barcode;
    }

    /**
     * Check if the booking has a linked booking
     *
     * @return boolean
     */
    public boolean isLinkedBooking() {
        return (LinkedBookingId != null && !LinkedBookingId.isEmpty());
    }

    @Booking$BookingType
    public int getType() {
        int type = TYPE_UNKNOWN;
        if (sessions == null || sessions.isEmpty()) { // Concession-only booking - if sessions is null or empty
            if (concessions != null && !concessions.isEmpty()) {
                type = TYPE_CONCESSION;
                if (isLinkedBooking()) {
                    type |= FLAG_LINKED;
                }
            }
        } else {
            if (isConcessionOnlyBooking()) {
                type = TYPE_CONCESSION;
                if (isLinkedBooking()) {
                    type |= FLAG_LINKED;
                }
            } else {
                type = TYPE_TICKET;
            }
        }

        return type;
    }

    /**
     * Detects if the order is of a specific type.
     *
     * @param type Type flags to check for, e.g. TYPE_TICKET, TYPE_CONCESSION or FLAG_LINKED.
     */
    public boolean hasType(@Booking$BookingType int type) {
        // Every requested bit must be set. A linked concession booking (6) matches TYPE_CONCESSION
        // (2) and 2 | 4, but not TYPE_TICKET (1).
        return (getType() & type) == type;
    }

    public boolean isDeliverable() {
        // Only the session that getSession returns for a null ID is checked. A booking where that
        // lookup yields no session is not deliverable.
        final Session session = getSession(null);
        return (session != null) && session.isDeliverable();
    }
}
