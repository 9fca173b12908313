/*
 * A marker event with no data that signals the filter is ready.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

public class FilterReadyEvent {

    public FilterReadyEvent() {
    }
}
