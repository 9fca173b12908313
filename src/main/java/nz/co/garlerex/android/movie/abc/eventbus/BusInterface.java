/*
 * Declares the three bus operations: subscribing a target, unsubscribing it and posting an event
 * object.
 */
package nz.co.garlerex.android.movie.abc.eventbus;

public interface BusInterface {

    void register(Object target);

    void unregister(Object target);

    void post(Object target);
}
