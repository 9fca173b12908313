/*
 * A RecyclerView adapter that keeps a full item list and a filtered list, and shows only the
 * filtered one. Sorting and filtering run on background DeferredAsyncTasks that each work on a
 * copy of the items. When a sort finishes, its result is written back into items and a filter pass
 * starts. When a filter pass finishes, its result replaces filteredItems and the RecyclerView and
 * the listener are notified. Starting a new sort or filter cancels one of the same kind that is
 * still pending.
 */
package nz.co.garlerex.android.movie.abc.adapters.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.jdeferred.DoneCallback;
import org.jdeferred.android.DeferredAsyncTask;

import android.support.v7.widget.RecyclerView;
import unnamed.Logger2;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import android.support.v7.widget.util.SortedListAdapterCallback;

public abstract class FilterableListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements IFilterableListAdapter<T> {

    /**
     * Read when a sort starts and by SortedListCallback; null means items keep their current
     * order.
     */
    Comparator<T> sortingComparator;
    /**
     * Non-null only while a sort is pending; setFilters reads this to decide whether to defer
     * filtering.
     */
    DeferredAsyncTask<Void, Throwable, List<T>> sortingTask;
    DeferredAsyncTask<Void, Throwable, List<T>> filteringTask;

    private List<T> items = new ArrayList<>();
    private List<T> filteredItems = new ArrayList<>();
    /**
     * Null when no predicates are set; otherwise all predicates combined with AND.
     */
    private Predicate<T> filters;

    private IFilterableListAdapterListener<T> listener;

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    public List<T> getFilteredItems() {
        // Returns a copy, so callers cannot change what the adapter shows.
        return new ArrayList<>(filteredItems);
    }

    public List<T> getNonFilteredItems() {
        return new ArrayList<>(items);
    }

    public T getItem(int position) {
        return filteredItems.get(position);
    }

    public void setListener(IFilterableListAdapterListener<T> listener) {
        this.listener = listener;
    }

    public void setItems(List<T> items) {
        // No filter pass is started here, because the sort's completion callback runs
        // applyFilters.
        updateItems(items);
        applySorting();
    }

    public void setItems(final List<T> items, Comparator<T> sortingComparator, List<Predicate<T>> predicates) {
        Logger2.log(String.format(Locale.ENGLISH, "%s populating with %d", this.getClass().getSimpleName(), items == null ? 0 : items.size()));
        updateItems(items);
        updateFilters(predicates);
        // updateComparator returns true, so the sort always runs. A filter pass starts at once on
        // the unsorted items, and the sort's completion then cancels it and filters again.
        if (updateComparator(sortingComparator)) {
            applySorting();
        }
        applyFilters();
    }

    public void setFilters(List<Predicate<T>> predicates) {
        updateFilters(predicates);
        // A pending sort will call applyFilters when it finishes, and that pass reads the
        // predicates just stored.
        if (sortingTask == null || sortingTask.isCancelled()) {
            applyFilters();
        } // else filtering will be applied once sorting completes
    }

    public void setSorting(Comparator<T> comparator) {
        updateComparator(comparator);
        applySorting();
    }

    public void setSortingAndFilters(Comparator<T> comparator, List<Predicate<T>> predicates) {
        // Predicates are stored before the sort, so the filter pass that follows the sort uses
        // them.
        updateFilters(predicates);
        updateComparator(comparator);
        applySorting();
    }

    protected abstract Class<T> getType();

    private void updateItems(List<T> items) {
        this.items.clear();
        if (items != null)
            this.items.addAll(items);
    }

    private boolean updateComparator(Comparator<T> comparator) {
        this.sortingComparator = comparator;
        return true;
    }

    private void updateFilters(List<Predicate<T>> filters) {
        this.filters = null;

        // With no predicates, FilterAsyncTask copies every item, so nothing is hidden.
        if (filters == null || filters.isEmpty()) {
            return;
        }

        // An item passes only if every predicate returns true. For example, with [a, b] an item
        // that fails b is dropped.
        this.filters = Predicates.and(filters);
    }

    private void applySorting() {
        cancelSortingTask();
        sortingTask = new SortingAsyncTask<>(items, this.sortingComparator);
        sortingTask.promise().then(new DoneCallback<List<T>>() {
            @Override
            public void onDone(List<T> result) {
                setItemsInternal(result);
                applyFilters();
                // Cleared after applyFilters, so setFilters treats the sort as pending until the
                // new filter pass has started.
                sortingTask = null;
            }
        });
        sortingTask.execute();
    }

    private void cancelSortingTask() {
        if (sortingTask != null) {
            sortingTask.cancel(true);
        }
        // Left null so that setFilters sees no sort pending.
        sortingTask = null;
    }


    final void applyFilters() {
        cancelFilteringTask();
        // The task copies items, so a later setItems does not change the list it is working on.
        filteringTask = new FilterAsyncTask<>(items, this.filters);
        filteringTask.promise().done(new DoneCallback<List<T>>() {
            @Override
            public void onDone(List<T> result) {
                setFilteredItemsInternal(result);
                filteringTask = null;
            }
        });
        filteringTask.execute();
    }

    private void cancelFilteringTask() {
        if (filteringTask != null) {
            filteringTask.cancel(true);
        }
        filteringTask = null;
    }


    final void setItemsInternal(List<T> sortedList) {
        items.clear();
        items.addAll(sortedList);
    }

    final void setFilteredItemsInternal(List<T> sortedList) {
        filteredItems.clear();
        filteredItems.addAll(sortedList);
        // Runs only after a filter pass finishes, so getItemCount and getItem change only at that
        // point.
        onListPreparationFinished();
    }


    protected void onListPreparationFinished() {
        notifyDataSetChanged();
        if (listener != null) {
            // The listener gets the adapter's own lists, not copies.
            listener.onListPreparationFinished(items, filteredItems);
        }
    }


    static class SortingAsyncTask<T> extends DeferredAsyncTask<Void, Throwable, List<T>> {
        private final List<T> items;
        private final Comparator<T> comparator;

        SortingAsyncTask(final List<T> items, final Comparator<T> comparator) {
            // Sorts a private copy; the adapter's list is replaced only in the completion
            // callback.
            this.items = new ArrayList<>(items);
            this.comparator = comparator;
        }

        @Override
        protected List<T> doInBackgroundSafe(Void... params) {
            // Collections.sort is stable, so items that compare as equal keep their order.
            if (comparator != null)
                Collections.sort(items, comparator);

            return items;
        }
    }

    static class FilterAsyncTask<T> extends DeferredAsyncTask<Void, Throwable, List<T>> {
        private final List<T> items;
        private final Predicate<T> filters;

        FilterAsyncTask(final List<T> items, final Predicate<T> filters) {
            this.items = new ArrayList<>(items);
            this.filters = filters;
        }

        @Override
        protected List<T> doInBackgroundSafe(Void... params) {
            List<T> filteredList = new ArrayList<>();
            if (filters != null) {
                for (T item : items) {
                    if (filters.apply(item)) {
                        filteredList.add(item);
                    }
                }
            } else {
                filteredList.addAll(items);
            }

            return filteredList;
        }
    }

    /**
     * Lets a SortedList order items with the adapter's current comparator and match them by
     * equals.
     */
    class SortedListCallback extends SortedListAdapterCallback {

        public SortedListCallback(FilterableListAdapter adapter) {
            super(adapter);
        }

        @Override
        public int compare(Object o1, Object o2) {
            // With no comparator, every pair compares as equal.
            return sortingComparator != null ? sortingComparator.compare((T) o1, (T) o2) : 0;
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(Object item1, Object item2) {
            return item1.equals(item2);
        }

        @Override
        public void onRemoved(int position, int count) {
            super.onRemoved(position, count);
        }
    }
}
