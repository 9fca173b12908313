/*
 * Holds listeners in an ArrayList and, when notify runs, passes the same old and new value to each
 * one in the order they were added. The ObservableField and ObservableInt wrappers here each own
 * one and call notify from set.
 */
package nz.co.garlerex.android.movie.abc.observables;

import java.util.ArrayList;
import java.util.List;

public class ChangeEvent<T> {

    public interface Listener<T> {

        void onChanged(T oldValue, T newValue);
    }

    private List<Listener<T>> listeners = new ArrayList<Listener<T>>();

    public void addListener(Listener<T> listener) {
        this.listeners.add(listener);
    }

    public void removeListener(Listener<T> listener) {
        // Only the first equal entry is removed, so a listener added twice is still called once.
        this.listeners.remove(listener);
    }

    public void clear() {
        this.listeners.clear();
    }

    public void notify(T oldValue, T newValue) {
        for (Listener<T> l : listeners) {
            l.onChanged(oldValue, newValue);
        }
    }
}
