/*
 * Checks whether the order's concession delivery mode is the pick-up mode. The value is read from
 * order state each time isAllowed runs and is wrapped straight into a resolved promise, so this
 * class produces no rejection of its own.
 */
package nz.co.garlerex.android.movie.abc.statemachine.transitions;

import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.utils.Promises;

import org.jdeferred.Promise;

public class IsConcessionListOptionPickUpSelected implements Transition {
    private final IOrderStateReader orderState;

    public IsConcessionListOptionPickUpSelected(IOrderStateReader orderState) {
        this.orderState = orderState;
    }

    @Override
    public Promise<Boolean, String, Progress> isAllowed() {
        // concession delivery mode 2 is pick-up
        return Promises.resolve(orderState.getConcessionDeliveryMode() == 2);
    }

}
