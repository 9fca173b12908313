/*
 * Allows the move only when the order state returns a film id; any non-null id counts as selected,
 * and the answer is computed when isAllowed runs and returned in an already resolved promise.
 */
package nz.co.garlerex.android.movie.abc.statemachine.transitions;

import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.utils.Promises;

import org.jdeferred.Promise;

public class HasFilmSelected implements Transition {

    private final IOrderStateReader orderState;

    public HasFilmSelected(IOrderStateReader orderState) {
        this.orderState = orderState;
    }

    @Override
    public Promise<Boolean, String, Progress> isAllowed() {
        return Promises.resolve((orderState.getSelectedFilmId() != null));
    }
}
