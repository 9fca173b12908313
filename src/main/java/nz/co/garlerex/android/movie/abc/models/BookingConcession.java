/*
 * One concession line in a booking, holding quantities, price and cost in cents, loyalty point
 * costs, collection status and a delivery option. The deliveryOption value is what
 * Booking.groupConcessions uses to sort the item into delivery (1) or pick-up (2).
 */
package nz.co.garlerex.android.movie.abc.models;

import java.util.Set;

import unnamed.TicketCollectionStatus;

public class BookingConcession {

    public Integer lineItemNumber;
    public String itemId;
    public String description;
    public String descriptionAlt;
    public String recipient;
    public String summary;
    public String purchaseType;
    public int quantityBooked;
    public int quantityRefunded;
    public int costInCents;
    public int priceInCents;
    public double loyaltyPointsCost;
    public String refundedStatus;
    public boolean isBookingFee;
    public TicketCollectionStatus collectedStatus;
    public Boolean isElectronicDelivery;
    public Set<DeliverySeat> deliverySeats;
    public int deliveryOption;
    public String comment;
    public Integer itemSequenceNumber;
    public double totalLoyaltyPointsCost;

    /**
     * Trusts the stored cost unless both it and the loyalty cost are zero or below. In that case
     * the cost is derived from unrefunded quantity times unit price. For example, price 450, 3
     * booked and 1 refunded gives 450 * 2 = 900.
     */
    public int getCostInCents() {
        if (costInCents <= 0 && loyaltyPointsCost <= 0) {
            return priceInCents * (quantityBooked - quantityRefunded);
        }
        return costInCents;
    }
}
