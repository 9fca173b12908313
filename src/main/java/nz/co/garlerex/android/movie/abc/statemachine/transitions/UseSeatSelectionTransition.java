/*
 * Decides whether seat selection is needed by looking at the seating layout held for the order's
 * indexing session id. It resolves true only when some area category still has seats to allocate.
 * It resolves false when no seating is held for the session, when reading it throws
 * NoDataAvailableException, or when the layout or its area list is null. Every path resolves
 * without waiting, so the answer reflects only data already held.
 */
package nz.co.garlerex.android.movie.abc.statemachine.transitions;

import nz.co.garlerex.android.framework.model.seating.Theatre;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SeatingData;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.utils.Promises;

import org.jdeferred.Promise;

import unnamed.AreaSeatSelection;

/**
 * determine if there are seats to select
 * if seats to select go to the seat selection screen
 */
public class UseSeatSelectionTransition implements Transition {

    private final IOrderStateReader orderState;
    private final SeatingData seatingData;

    public UseSeatSelectionTransition(IOrderStateReader orderState, SeatingData seatingData) {
        this.orderState = orderState;
        this.seatingData = seatingData;
    }

    @Override
    public Promise<Boolean, String, Progress> isAllowed() {

        String indexingSessionId = orderState.getIndexingSessionId();
        Promise<Boolean, String, Progress> promise;

        // The presence check comes first, but getSeatsForSession can still throw, so that case is
        // also treated as no selection needed.
        if (seatingData.hasSeatsForSession(indexingSessionId)) {
            try {
                promise = Promises.resolve(seatsNeedSelection(seatingData.getSeatsForSession(indexingSessionId)));
            } catch (NoDataAvailableException noDataAvailableException) {
                promise = Promises.resolve(false);
            }
        } else {
            promise = Promises.resolve(false);
        }

        return promise;
    }

    /**
     * Returns true at the first category with SeatsToAllocate above zero; for example counts 0 and
     * 2 give true at the second, while all zeros or an empty list give false.
     */
    private boolean seatsNeedSelection(Theatre theatre) {
        if (theatre != null && theatre.AreaCategories != null) {
            for (AreaSeatSelection seatSelection : theatre.AreaCategories) {
                if (seatSelection.SeatsToAllocate > 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
