/*
 * An event that carries no data; its type alone marks a back press.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

public class BackPressedEvent {

    public BackPressedEvent() { }

}
