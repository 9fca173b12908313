/*
 * Allows the move when the order is linked to an existing booking, that is when
 * StringUtils.isEmpty does not report the linked booking id as empty. Despite the class name, no
 * food and drink mode is read: only the linked booking id from order state decides.
 */
package nz.co.garlerex.android.movie.abc.statemachine.transitions;

import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.utils.Promises;

import org.jdeferred.Promise;

import unnamed.StringUtils;

public class IsFoodAndDrinkModeWithDeliveryToExistingBooking implements Transition {

    private final IOrderStateReader orderState;

    public IsFoodAndDrinkModeWithDeliveryToExistingBooking(IOrderStateReader orderState) {
        this.orderState = orderState;
    }

    @Override
    public Promise<Boolean, String, Progress> isAllowed() {
        return Promises.resolve(!StringUtils.isEmpty(orderState.getLinkedBookingId()));
    }
}
