/*
 * One ticket type line with prices in cents; the final price is unit price times ticketCount, e.g.
 * 1250 × 2 = 2500.
 */
package nz.co.garlerex.android.movie.abc.models;

public class Ticket {
    public  String ticketTypeCode;
    public  String description;
    public  long   priceInCents;
    public  long   undiscountedPriceInCents;
    public  long   surchargeAmount;
    public double loyaltyPointsCost;
    public int ticketCount = 1;

    public int calculateFinalPriceInCents() {
        return (int)(priceInCents * ticketCount);
    }
}
