/*
 * Plain data holder for one booking's summary: its identifiers and date, cinema, transaction id,
 * payment and cancellation state, total in cents and customer contact details. Tickets,
 * concessions and payments are kept as untyped lists. There is no behaviour; callers set the
 * public fields directly.
 */
package unnamed;

import java.util.List;
import org.joda.time.DateTime;

public class BookingSummary {
    public int BookingNumber;
    public DateTime BookingDate;
    public String BookingRef;
    public String BookingId;
    public String CinemaId;
    public String CinemaName;
    public String CinemaNameAlt;
    public String CancelledStatus;
    public int VistaTransactionId;
    public String MemberId;
    public String ClientId;
    public boolean IsPaid;
    public int TotalValueCents;
    public String FirstName;
    public String LastName;
    public String Email;
    public String MaskedBookingCardNumber;
    public String Phone;
    public List<Object> Tickets;
    public List<Object> Concessions;
    public List<Object> Payments;
}
