/*
 * Tells whether the customer still has to choose between pick-up and delivery, by comparing the
 * order's concession delivery mode with the open-choice value. The mode is read each time
 * isAllowed runs, and the result goes straight into a resolved promise with nothing awaited.
 */
package nz.co.garlerex.android.movie.abc.statemachine.transitions;

import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.utils.Promises;

import org.jdeferred.Promise;

public class RequiresPickupOrDeliverySelectionTransition implements Transition {
    private final IOrderStateReader orderState;

    public RequiresPickupOrDeliverySelectionTransition(IOrderStateReader orderState) {
        this.orderState = orderState;
    }

    @Override
    public Promise<Boolean, String, Progress> isAllowed() {
        // concession delivery mode 3 leaves the choice between pick-up and delivery open
        return Promises.resolve(orderState.getConcessionDeliveryMode() == 3);
    }
}
