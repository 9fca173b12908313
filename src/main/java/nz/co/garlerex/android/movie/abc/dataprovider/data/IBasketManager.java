package nz.co.garlerex.android.movie.abc.dataprovider.data;

/**
 * A persistence manager for the currently active basket. 
 */
public interface IBasketManager {

    /**
     * Purges the user's ticket selections, stored voucher pins, the order timeout and the
     * 3D glasses prompt flag from order state.
     * 
     */
    void clearBasketPartial();

    /**
     * Purges all order state, except the selected cinema.
     * Whilst any items like past purchased items may still reside in memory after this action
     * it should be considered that the order has been reset such that it is ready to be used in 
     * the next flow.
     * 
     */
    @SuppressWarnings("unused")
    void clearBasketComplete();

    /**
     * Determines whether the currently buyable orderstate still holds any selected tickets,
     * seats or concession items with selections from the user thus warranting them to
     * view the basket.
     * 
     * @return True iff the user should be shown the basket. 
     */
    boolean shouldShowBasket();

}
