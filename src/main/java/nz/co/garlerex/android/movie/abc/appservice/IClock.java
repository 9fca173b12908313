/*
 * Supplies the current time as a Joda DateTime.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import org.joda.time.DateTime;

public interface IClock {
    DateTime getNow();
}
