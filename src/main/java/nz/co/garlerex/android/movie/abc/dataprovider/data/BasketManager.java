package nz.co.garlerex.android.movie.abc.dataprovider.data;

import com.google.inject.Inject;

/**
 * Exposes methods to clear the order state of the basket in a partially or 
 * completely purged state.
 */
public class BasketManager implements IBasketManager {

    /**
     * Shared order state; this manager only clears parts of it and never replaces it.
     */
    private final OrderState orderState;

    /**
     * Creates an instance of the basket manager.
     * @param state The global state from which the basket state should be purged.
     */
    @Inject
    public BasketManager(OrderState state) {
        this.orderState = state;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearBasketPartial() {

        // Clear cached ticket selections and related state
        orderState.prompted3DGlassesAlready().setValue(false);
        orderState.getOrderTimeoutDateTime().setValue(null);
        // Assumes the selected tickets value is non-null; it is emptied in place rather than
        // replaced.
        orderState.getSelectedTickets().getValue().removeAllTickets();
        orderState.getSelectedTickets().getValue().clearStoredVoucherPins();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearBasketComplete() {

        // Reset entire order state except the selected cinema
        String cinemaId = orderState.getCinemaId().getValue();

        // reset wipes the cinema id too, so it is read before and written back after.
        orderState.reset(false);

        orderState.getCinemaId().setValue(cinemaId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean shouldShowBasket() {
        return orderState.orderInProgressAndUserSelectedAtLeastOneTicketOrOneConcession();
    }
}
