/*
 * Contract for a timer that is started, checked for expiry, then stopped.
 */
package nz.co.garlerex.android.movie.abc.utils;

public interface Timeout {
    void start();
    boolean hasStarted();
    boolean hasTimedOut();
    boolean hasTimedOut(int milliseconds);
    void stop();
}
