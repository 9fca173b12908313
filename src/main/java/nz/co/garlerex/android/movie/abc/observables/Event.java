/*
 * Extends the data-binding ObservableField so a value can be fired like an event. raise() notifies
 * without changing the value, and set notifies even when the same reference is set again.
 */
package nz.co.garlerex.android.movie.abc.observables;

import android.databinding.ObservableField;

public class Event<T> extends ObservableField<T> {

    public interface Listener<T> {
        void onEvent(T value);
    }

    public void raise() {
        notifyChange();
    }

    public void raise(T value) {
        set(value);
    }

    @Override
    public void set(T value) {
        T oldValue = super.get();
        super.set(value);
        // The base set notifies only when the reference changes, so a repeated reference is
        // notified here.
        if (oldValue == value) {
            notifyChange();
        }
    }
}
