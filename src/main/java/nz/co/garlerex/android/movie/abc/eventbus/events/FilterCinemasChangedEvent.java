/*
 * Carries the cinema id selection before and after a filter change.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

import java.util.Collection;

public class FilterCinemasChangedEvent {

    public final Collection<String> oldCinemaIds;
    public final Collection<String> newCinemaIds;

    /**
     * Both collections are stored as given, so subscribers can diff them to find the cinemas that
     * were added or removed.
     */
    public FilterCinemasChangedEvent(Collection<String> oldCinemaIds, Collection<String> newCinemaIds) {
        this.oldCinemaIds = oldCinemaIds;
        this.newCinemaIds = newCinemaIds;
    }

}
