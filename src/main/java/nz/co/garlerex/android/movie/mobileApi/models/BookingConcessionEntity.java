/*
 * One concession line of a booking, read from the API response; it has no setters.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

/**
 * A concession line of a booking.
 */
public class BookingConcessionEntity {
    private String description;
    /**
     * An int, so money stays exact in whole cents; a missing value reads as 0.
     */
    private int priceInCents;
    private int quantity;
    private String userComment;
    private int deliveryOption;
    /**
     * Points are a double, so fractional points are kept.
     */
    private double loyaltyPointsCost;

    public String getDescription() {
        return description;
    }

    public int getPriceInCents() {
        return priceInCents;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getUserComment() {
        return userComment;
    }

    public int getDeliveryOption() {
        return deliveryOption;
    }

    public double getLoyaltyPointsCost() {
        return loyaltyPointsCost;
    }
}
