/*
 * A marker event with no fields.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

public class OrderStateChangedEvent {

}
