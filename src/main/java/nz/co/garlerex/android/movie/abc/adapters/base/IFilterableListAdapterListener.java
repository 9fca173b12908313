package nz.co.garlerex.android.movie.abc.adapters.base;

import java.util.List;

/**
 * Fires events when sorting and filtering items in list has finished.
 */
public interface IFilterableListAdapterListener<T> {

    /**
     * Gets the full sorted list and the filtered subset, in that order.
     */
    void onListPreparationFinished(final List<T> items, final List<T> filteredItems);


}
