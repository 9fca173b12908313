/*
 * Builds PassiveTimeout objects. The no-argument form passes 0, and start() returns a timeout that
 * is already running.
 */
package nz.co.garlerex.android.movie.abc.utils;

public class TimeoutFactory {

    public Timeout create(){
        return new PassiveTimeout(0);
    }

    public Timeout create(int timeout){
        return new PassiveTimeout(timeout);
    }

    public Timeout start(int timeout){
        PassiveTimeout t = new PassiveTimeout(timeout);
        t.start();
        return t;
    }
}
