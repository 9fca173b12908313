/*
 * Carries an activity result's request code, result code and returned Intent as final public
 * fields; the constructor stores whatever it is given, including a null Intent.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

import android.content.Intent;

/**
 * An activity result, posted on the bus for the fragments and controllers that started the
 * activity.
 */
public class ActivityResultEvent {

    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
