/*
 * Reported when the filter screen closes, with three flags saying what the user changed.
 * Subscribers can use them to redo only the affected work, such as re-sorting films without
 * reloading cinemas.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

public class FilterActivityClosedEvent {

    private final boolean cinemaFilterChanged;
    private final boolean attributeFilterChanged;
    private final boolean filmSortingChanged;

    /**
     * The flags are independent; all three false means the screen closed with nothing changed.
     */
    public FilterActivityClosedEvent(boolean cinemaFilterChanged, boolean attributeFilterChanged, boolean filmSortingChanged) {
        this.cinemaFilterChanged = cinemaFilterChanged;
        this.attributeFilterChanged = attributeFilterChanged;
        this.filmSortingChanged = filmSortingChanged;
    }

    public boolean hasCinemaFilterSelectionChanged() {
        return cinemaFilterChanged;
    }

    public boolean hasAttributeFilterChanged() {
        return attributeFilterChanged;
    }

    public boolean hasFilmSortingChanged() {
        return filmSortingChanged;
    }

}
