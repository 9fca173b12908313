/*
 * Presents a Booking's stored amounts as OrderPricing values in cents. The constructor indexes
 * every session's tickets by ticket type code and totals their counts once. Price and per-ticket
 * fee lookups read that cached index. Order totals, savings and points come straight from the
 * booking's fields.
 */
package nz.co.garlerex.android.movie.abc.models;

import java.util.HashMap;
import java.util.Map;

public class BookingPricingAdapter implements OrderPricing {
    private final Booking booking;
    private final Map<String, Ticket> ticketByCode;
    private int ticketCount;

    public BookingPricingAdapter( final Booking booking ) {
        this.booking = booking;
        this.ticketByCode = new HashMap<>( );

        loadTickets();
    }

    private void loadTickets() {
        ticketByCode.clear();
        ticketCount = 0;
        if( booking.sessions != null ) {
            for( Session session : booking.sessions ) {
                for( Ticket ticket : session.getTickets() ) {
                    // If two sessions share a ticket type code, the later ticket replaces the
                    // earlier one in the map, but both counts are still added.
                    ticketByCode.put( ticket.ticketTypeCode, ticket );
                    ticketCount += ticket.ticketCount;
                }
            }
        }
    }

    @Override
    public long getTicketPriceInCents( final String ticketCode ) {
        // An unknown code prices at 0 rather than failing.
        return ticketByCode.containsKey( ticketCode ) ? ticketByCode.get( ticketCode ).priceInCents : 0;
    }

    @Override
    public long getTicketPriceInCentsIncludingFee( final String ticketCode ) {
        return ticketByCode.containsKey( ticketCode ) ? ticketByCode.get( ticketCode ).priceInCents + getPerTicketFeeInCents() : 0;
    }

    @Override
    public long getPerTicketFeeInCents() {
        // Integer division drops the remainder: a fee of 250 over 3 tickets gives 83, losing 1
        // cent.
        return ticketCount == 0 ? 0 : booking.bookingFeeCents / ticketCount;
    }

    @Override
    public long getTotalFeeInCents() {
        return booking.bookingFeeCents;
    }

    @Override
    public long getOrderTotalInCents() {
        // The stored total includes the fee, so 2500 with a fee of 250 gives 2250.
        return booking.totalPurchaseValueCents - booking.bookingFeeCents;
    }

    @Override
    public long getOrderTotalInCentsIncludingFee() {
        return booking.totalPurchaseValueCents;
    }

    @Override
    public long getOrderSavingsInCents() {
        return booking.totalSavingsInCents;
    }

    @Override
    public double getPointSpent() {
        return booking.loyaltyPointsRedeemed;
    }

}
