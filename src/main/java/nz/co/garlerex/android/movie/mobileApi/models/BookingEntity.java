/*
 * The root of a booking response: scalar details, optional delivery info, and lists of sessions
 * and concessions that hold the nested entities. There are no setters, so values come only from
 * parsing, and callers must not assume a missing object or list is empty rather than null.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import java.util.List;

import org.joda.time.DateTime;

/**
 * A booking as the mobile API sends it (GET /bookings); MappingServiceImpl.mapBooking turns it
 * into the app's models.Booking. bookingId is also the barcode.
 */
public class BookingEntity {
    private String bookingId;
    private String cinemaId;
    private String linkedBookingId;
    private int vistaTransactionId;
    private String userComment;
    /**
     * Fee and total are whole cents in ints, so sums stay exact.
     */
    private int bookingFeeInCents;
    private int totalPurchaseValueInCents;
    /**
     * Joda DateTimes; a missing one reads as null.
     */
    private DateTime createdDate;
    private DateTime collectedDate;
    /**
     * Points are doubles, unlike the money fields.
     */
    private double loyaltyPointsBalance;
    private double loyaltyPointsEarned;
    private double loyaltyPointsRedeemed;
    /**
     * Null when the response has no delivery block.
     */
    private BookingDeliveryInfoEntity deliveryInfo;
    /**
     * Null, not empty, when the key is absent.
     */
    private List<BookingSessionEntity> sessions;
    private List<BookingConcessionEntity> concessions;

    public String getBookingId() {
        return bookingId;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public String getLinkedBookingId() {
        return linkedBookingId;
    }

    public int getVistaTransactionId() {
        return vistaTransactionId;
    }

    public String getUserComment() {
        return userComment;
    }

    public int getBookingFeeInCents() {
        return bookingFeeInCents;
    }

    public int getTotalPurchaseValueInCents() {
        return totalPurchaseValueInCents;
    }

    public DateTime getCreatedDate() {
        return createdDate;
    }

    public DateTime getCollectedDate() {
        return collectedDate;
    }

    public double getLoyaltyPointsBalance() {
        return loyaltyPointsBalance;
    }

    public double getLoyaltyPointsEarned() {
        return loyaltyPointsEarned;
    }

    public double getLoyaltyPointsRedeemed() {
        return loyaltyPointsRedeemed;
    }

    public BookingDeliveryInfoEntity getDeliveryInfo() {
        return deliveryInfo;
    }

    public List<BookingSessionEntity> getSessions() {
        return sessions;
    }

    public List<BookingConcessionEntity> getConcessions() {
        return concessions;
    }
}
