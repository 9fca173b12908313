package nz.co.garlerex.android.movie.abc.appservice;

import unnamed.DateTimeValue;

public interface IClock {
    /**
     * Current time, abstracted so callers can substitute it.
     */
    DateTimeValue getNow();
}
