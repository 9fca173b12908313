/*
 * Fetches a theatre seat plan from IRestDataApi. On success it stores the plan in SeatingData
 * under the order's indexing session id and copies it into the selected-seats model, then resolves
 * the returned promise. A failure rejects that promise with the same VolleyError.
 * persistSeatLayout can also be called directly when a layout is already at hand.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import nz.co.garlerex.android.framework.model.seating.Theatre;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SeatingData;
import nz.co.garlerex.android.movie.abc.models.SelectedSeats;
import nz.co.garlerex.android.movie.abc.service.restdata.IRestDataApi;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import com.google.inject.Inject;

public class SeatService implements ISeatService {

    final IOrderStateReader orderStateReadOnly;
    private final IRestDataApi restDataApi;
    private final SeatingData seatingData;
    private final OrderState orderState;

    @Inject
    public SeatService(
            IRestDataApi restDataApi,
            SeatingData seatingData,
            IOrderStateReader orderStateReadOnly,
            OrderState orderState) {
        this.restDataApi = restDataApi;
        this.seatingData = seatingData;
        this.orderStateReadOnly = orderStateReadOnly;
        this.orderState = orderState;
    }

    @Override
    public Promise<Theatre, VolleyError, TaskSuccessState> getSeatLayout() {
        // A separate DeferredObject is returned instead of the API's promise, so callers only see
        // success after the layout has been stored.
        final DeferredObject<Theatre, VolleyError, TaskSuccessState> deferred = new DeferredObject<>();

        restDataApi.getSeatPlanLayout()
                .done(new DoneCallback<Theatre>() {
                    @Override
                    public void onDone(Theatre result) {
                        // Store the seat plan for later retrieval
                        persistSeatLayout(result, orderStateReadOnly.getIndexingSessionId());
                        // Resolving after persistSeatLayout lets done callbacks read the plan from
                        // SeatingData with the selected seats already updated. The session id is
                        // read when the response arrives, not when the request was made.
                        deferred.resolve(result);
                    }
                })
                .fail(new FailCallback<VolleyError>() {
                    @Override
                    public void onFail(VolleyError result) {
                        deferred.reject(result);
                    }
                });

        return deferred.promise();
    }

    @Override
    public void persistSeatLayout(Theatre theatre, String indexingSessionId) {
        // Store the seat plan for later retrieval
        seatingData.putSeatsForSession(indexingSessionId, theatre);
        // getValue is used without a null check, so a SelectedSeats value must already exist; that
        // object is updated in place, not replaced.
        SelectedSeats selectedSeats = orderState.getSelectedSeats().getValue();
        selectedSeats.setFromTheatre(theatre);
    }
}
