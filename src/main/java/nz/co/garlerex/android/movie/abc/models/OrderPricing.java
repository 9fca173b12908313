package nz.co.garlerex.android.movie.abc.models;

/**
 * Pricing declaration class
 * Provide various access points to calculate price of order
 */
public interface OrderPricing {
    /**
     * All amounts are in cents as long values. Points spent are returned as a double.
     */
    long getTicketPriceInCents(String ticketTypeCode);

    long getTicketPriceInCentsIncludingFee(String ticketTypeCode);

    long getPerTicketFeeInCents();

    long getTotalFeeInCents();

    long getOrderTotalInCents();

    long getOrderTotalInCentsIncludingFee();

    long getOrderSavingsInCents();

    /**
     * @return number of points spent
     */
    double getPointSpent();
}
