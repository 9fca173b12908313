/*
 * One ticket line of a session, read-only after parsing.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

/**
 * A ticket line of a booked session: one ticket type and how many.
 */
public class BookingTicketEntity {
    private String description;
    /**
     * An int of whole cents; a missing price reads as 0.
     */
    private int priceInCents;
    /**
     * A double, so fractional point costs are kept.
     */
    private double loyaltyPointsCost;
    private int quantity;

    public String getDescription() {
        return description;
    }

    public int getPriceInCents() {
        return priceInCents;
    }

    public double getLoyaltyPointsCost() {
        return loyaltyPointsCost;
    }

    public int getQuantity() {
        return quantity;
    }
}
