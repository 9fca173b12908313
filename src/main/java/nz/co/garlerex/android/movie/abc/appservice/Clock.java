/*
 * Supplies the current time as a Joda DateTime in the default time zone through IClock.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import org.joda.time.DateTime;

public class Clock implements IClock {

    @Override
    public DateTime getNow() {
        return DateTime.now();
    }
}
