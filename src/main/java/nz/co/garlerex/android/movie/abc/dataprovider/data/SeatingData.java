/*
 * Caches seating layouts by session id for a short time, holding up to four theatres and dropping
 * each five minutes after it is written. Once an entry has expired or been evicted,
 * getSeatsForSession throws NoDataAvailableException and hasSeatsForSession returns false, so
 * callers must be ready to reload the layout.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.concurrent.TimeUnit;

import nz.co.garlerex.android.framework.model.seating.Theatre;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

public class SeatingData {

    private final static long SEAT_DATA_EXPIRY_SECONDS = 300;
    private final static long MAX_SEAT_DATA_COUNT = 4;

    /**
     * Guava's size bound evicts other entries as more sessions are added, so browsing many
     * sessions forces earlier layouts to be reloaded.
     */
    private final Cache<String, Theatre> mTheatres =
            CacheBuilder.newBuilder()
                    .maximumSize(MAX_SEAT_DATA_COUNT)
                    .expireAfterWrite(SEAT_DATA_EXPIRY_SECONDS, TimeUnit.SECONDS)
                    .build();

    public void putSeatsForSession(final String tid, final Theatre theatre) {
        // A null theatre clears the session's entry instead of being stored, because Guava caches
        // reject null values.
        if (theatre == null) {
            resetSeatsForSession(tid);
        } else {
            mTheatres.put(tid, theatre);
        }
    }

    public Theatre getSeatsForSession(final String tid)
            throws NoDataAvailableException {

        final Theatre theatre = mTheatres.getIfPresent(tid);

        if (theatre == null) {
            throw new NoDataAvailableException();
        }

        return theatre;
    }

    public boolean hasSeatsForSession(final String tid) {

        return mTheatres.getIfPresent(tid) != null;
    }
    public void resetSeatsForSession(final String tid) {
        // A null tid is ignored, because invalidate rejects null keys.
        if (tid != null) {
            mTheatres.invalidate(tid);
        }
    }

    public void resetAllSeatSelections() {
        mTheatres.invalidateAll();
    }
}
