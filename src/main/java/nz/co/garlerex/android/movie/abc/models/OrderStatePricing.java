/*
 * Computes an order's prices in cents from the injected order state, fee service and ticket data.
 * Single-ticket prices are looked up by ticket type code. Totals, savings and points come straight
 * from the order state. The fee methods branch on whether the fee service reports fees as
 * inclusive: if so, a fixed override is charged per ticket; if not, the order's booking fee is
 * used.
 */
package nz.co.garlerex.android.movie.abc.models;

import nz.co.garlerex.android.framework.model.SessionTicketType;
import nz.co.garlerex.android.movie.abc.appservice.FeeService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.TicketData;

import com.google.inject.Inject;

public class OrderStatePricing implements OrderPricing {
    private final OrderState orderState;
    private final FeeService feeService;
    private final TicketData ticketData;

    @Inject
    public OrderStatePricing(OrderState orderState, FeeService feeService, TicketData ticketData) {
        this.orderState = orderState;
        this.feeService = feeService;
        this.ticketData = ticketData;
    }

    /**
     * The count includes vouchers. The selected-tickets value is dereferenced without a null
     * check, so it must be set before any count-based method runs.
     */
    private int getTotalTicketCount() {
        return orderState.getSelectedTickets().getValue().getTotalCountIncludingVouchers();
    }

    @Override
    public long getTicketPriceInCents(String ticketTypeCode) {
        SessionTicketType sessionTicketType = ticketData.getSessionTicketType(ticketTypeCode);
        // An unknown ticket type code prices at 0 rather than failing.
        return sessionTicketType != null ? sessionTicketType.PriceInCents : 0;
    }

    @Override
    public long getTicketPriceInCentsIncludingFee(String ticketTypeCode) {
        SessionTicketType sessionTicketType = ticketData.getSessionTicketType(ticketTypeCode);
        // Adds the fee override without consulting isFeeInclusive; an unknown code still gives 0,
        // with no fee.
        return sessionTicketType != null ? sessionTicketType.PriceInCents + feeService.getFeeOverride() : 0;
    }

    /**
     * When fees are inclusive, this is the fixed override. Otherwise it is the order's booking
     * fee shared over the tickets, or 0 when no tickets are selected or no fee is set.
     */
    @Override
    public long getPerTicketFeeInCents() {
        if (feeService.isFeeInclusive()) {
            return feeService.getFeeOverride();
        } else {
            // Uses integer division: a booking fee of 250 cents over 3 tickets gives 83, and the 1
            // cent remainder is dropped.
            return getTotalTicketCount() > 0 && orderState.getBookingFeeCents().getValue() != null
                    ? orderState.getBookingFeeCents().getValue() / getTotalTicketCount() : 0;
        }
    }

    @Override
    public long getTotalFeeInCents() {
        if (feeService.isFeeInclusive()) {
            // With an override of 150 cents and 4 tickets, the total fee is 600.
            return feeService.getFeeOverride() * getTotalTicketCount();
        } else {
            return orderState.getBookingFeeCents().getValue() != null
                    ? orderState.getBookingFeeCents().getValue() : 0;
        }
    }

    @Override
    public long getOrderTotalInCents() {
        return orderState.getOrderTotalCents();
    }

    @Override
    public long getOrderTotalInCentsIncludingFee() {
        // In inclusive mode this adds override times ticket count; otherwise it adds the whole
        // booking fee, or 0 when none is set.
        return getOrderTotalInCents() + getTotalFeeInCents();
    }

    @Override
    public long getOrderSavingsInCents() {
        return orderState.getOrderSavingsCents();
    }

    @Override
    public double getPointSpent() {
        return orderState.getOrderTotalPoints();
    }
}
