/*
 * Creates OrderPricing objects from one of two sources. One is the current order, held in the
 * injected OrderState, TicketData and FeeService. The other is an existing Booking wrapped in an
 * adapter.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.TicketData;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.BookingPricingAdapter;
import nz.co.garlerex.android.movie.abc.models.OrderPricing;
import nz.co.garlerex.android.movie.abc.models.OrderStatePricing;

import com.google.inject.Inject;

public class OrderPricingFactory {
    private final FeeService feeService;
    private final OrderState orderState;
    private final TicketData ticketData;

    @Inject
    public OrderPricingFactory(
            FeeService feeService,
            OrderState orderState,
            TicketData ticketData
    ) {
        this.feeService = feeService;
        this.orderState = orderState;
        this.ticketData = ticketData;
    }

    /**
     * Each call returns a new OrderStatePricing over the same shared order state, fees and ticket
     * data.
     */
    public OrderPricing createPricing() {
        return new OrderStatePricing(orderState, feeService, ticketData);
    }

    /**
     * Uses only the given Booking; none of the injected dependencies take part.
     */
    public OrderPricing createPricing(Booking booking) {
        return new BookingPricingAdapter(booking);
    }
}
