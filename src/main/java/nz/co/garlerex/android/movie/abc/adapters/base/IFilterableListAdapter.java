/*
 * Contract for a list adapter that sorts and filters its items. Items, a comparator and predicate
 * lists can be set one at a time or together, and a listener is told when the prepared lists are
 * ready.
 */
package nz.co.garlerex.android.movie.abc.adapters.base;

import java.util.Comparator;
import java.util.List;

import com.google.common.base.Predicate;

public interface IFilterableListAdapter<T> {

    void setListener(final IFilterableListAdapterListener<T> listener);
    void setItems(final List<T> items);
    void setItems(final List<T> items, final Comparator<T> comparator, final List<Predicate<T>> predicates);
    void setFilters(final List<Predicate<T>> predicates);
    void setSorting(final Comparator<T> comparator);
    void setSortingAndFilters(final Comparator<T> comparator, final List<Predicate<T>> predicates);


}
