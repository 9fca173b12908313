/*
 * Callback that receives one SeatingEvent per notification.
 */
package unnamed;

public interface SeatingEventListener {

    void onSeatingEvent(SeatingEvent evt);
}
