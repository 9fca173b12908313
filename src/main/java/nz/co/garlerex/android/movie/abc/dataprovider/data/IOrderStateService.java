package nz.co.garlerex.android.movie.abc.dataprovider.data;

import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;

/**
 * Each reset variant sets the order state up for one purchase flow before the user starts
 * choosing.
 */
public interface IOrderStateService {

    /**
     * Wipes all data from the allocated IOrderState.
     */
    void reset();

    /**
     * Configures the orderState ready for a film session to be chosen first.
     */
    void resetOrderStateForFilmsFirstPurchaseFlow(Film film);

    /**
     * Configures the orderState ready for a cinema to be chosen first.
     */
    void resetOrderStateForCinemasFirstPurchaseFlow(Cinema cinema);

    /**
     * Configures the orderState ready for food an drink order in delivered mode.
     */
    void resetOrderStateForFoodPurchaseFlow(String cinemaId);

    /**
     * Configures the orderState ready for food an drink order in pickup mode.
     */
    void resetOrderStateForFoodPurchaseFlowPickUp(String cinemaId);

    /**
     * Configures the orderState ready for food an drink order in delivered mode, from a booking that
     * was made earlier.
     */
    void resetOrderStateForFoodPurchaseFlowExistingBooking(Booking orderForFood, String sessionId);
}
