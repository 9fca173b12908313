/*
 * Data binding list with one extra bulk replace: setAll clears the list, then adds the new items.
 * A null collection leaves the list empty.
 */
package nz.co.garlerex.android.movie.abc.observables;

import java.util.Collection;

public class ObservableArrayList<T> extends android.databinding.ObservableArrayList<T> {

    /**
     * Replaces the contents: listeners hear one removal of the old range, then one insertion of
     * the new items (none when the collection is empty).
     */
    public void setAll(Collection<? extends T> items) {
        clear();
        if (items != null) {
            addAll(items);
        }
    }
}
