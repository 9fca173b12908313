/*
 * Plain mutable record with public fields and no methods; reference fields start null and
 * LastUpdated holds a Joda DateTime.
 */
package unnamed;

import org.joda.time.DateTime;

public class BookingOrder {
    public String UserSessionId = null;
    public String CinemaId = null;
    public SessionDetails[] Sessions = null;
    public SaleLineItem[] Concessions = null;
    public Customer2 Customer = null;

    /**
     * Amounts are whole cents in int fields that default to zero.
     */
    public int TotalValueCents;
    public int TotalOrderCount;

    public DateTime LastUpdated = null;

    public int BookingFeeValueCents;
    public int VistaTransactionNumber;
    public int VistaBookingNumber;
}
