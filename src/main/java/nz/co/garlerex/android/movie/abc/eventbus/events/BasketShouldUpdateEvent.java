/*
 * An event with no fields whose type alone signals that the basket should refresh.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

public class BasketShouldUpdateEvent {
    public BasketShouldUpdateEvent() {
    }
}
