/*
 * Decides whether concessions are available for the cinema currently selected in the order. If the
 * concessions service already holds data for that cinema, the answer is true at once. Otherwise it
 * asks the service to load that cinema's concessions and forwards the boolean the load resolves
 * with, or the message it fails with.
 */
package nz.co.garlerex.android.movie.abc.statemachine.transitions;

import nz.co.garlerex.android.movie.abc.appservice.IConcessionsService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;

import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class HasConcessions implements Transition {

    private final IConcessionsService concessionsService;
    private final IOrderStateReader orderState;

    public HasConcessions(IConcessionsService concessionsService, IOrderStateReader orderState) {
        this.concessionsService = concessionsService;
        this.orderState = orderState;
    }

    @Override
    public Promise<Boolean, String, Progress> isAllowed() {
        // The cinema id is read once, so the data check and the load both use the same id within
        // this call.
        String cinemaId = orderState.getSelectedCinemaId();
        final Deferred<Boolean, String, Progress> deferred = new DeferredObject<>();
        final Promise<Boolean, String, Progress> promise;

        // Data that is already held counts as allowed without calling getConcessionsForCinemaId.
        if (concessionsService.hasConcessionDataForCinema(cinemaId)) {
            deferred.resolve(true);
            promise = deferred.promise();
        } else {
            // The loader's result is passed through as is, so a load that finishes with false
            // makes this transition disallow rather than reject.
            concessionsService.getConcessionsForCinemaId(cinemaId)
                    .done(new DoneCallback<Boolean>() {
                        @Override
                        public void onDone(Boolean result) {
                            deferred.resolve(result);
                        }
                    })
                    .fail(new FailCallback<String>() {
                        @Override
                        public void onFail(String result) {
                            deferred.reject(result);
                        }
                    });
            promise = deferred.promise();
        }

        return promise;
    }

}
