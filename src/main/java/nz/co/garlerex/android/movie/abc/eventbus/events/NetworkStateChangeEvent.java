/*
 * Reports a change of network state, restricted to the two values ACTIVE and QUIET.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

public class NetworkStateChangeEvent {

    public final NetworkState state;

    public NetworkStateChangeEvent(NetworkState state) {
        this.state = state;
    }

    public enum NetworkState {
        ACTIVE, QUIET
    }

}
