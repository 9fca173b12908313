/*
 * Holds the film sort order before and after a change, as two public final fields that the
 * constructor sets once.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.movies;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.FilmSortOrder;

public class MovieFilterChangedEvent {
    public final FilmSortOrder oldValue;
    public final FilmSortOrder newValue;

    public MovieFilterChangedEvent(FilmSortOrder fOldValue, FilmSortOrder fNewValue) {
        oldValue = fOldValue;
        newValue = fNewValue;
    }
}
