/*
 * Passes bound lists, in-app messages and a dismiss listener to the RecyclerView's adapter through
 * the IFilterableListAdapter or WithInAppMessageListAdapter interface. Each call is guarded by an
 * instanceof check on the adapter.
 */
package nz.co.garlerex.android.movie.abc.binding;

import android.support.v7.widget.RecyclerView;

import com.google.common.base.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nz.co.garlerex.android.movie.abc.adapters.base.IFilterableListAdapter;
import nz.co.garlerex.android.movie.abc.adapters.base.WithInAppMessageListAdapter;

/**
 * Binding adapters for lists shown in a RecyclerView. Each expects the adapter the screen set on
 * the RecyclerView (a filterable list adapter, with in-app messages where they are bound) and
 * does nothing while no such adapter is set.
 */
public class RecyclerViewBindings
{
    @SuppressWarnings("unchecked")
    public static <T> void setItems(RecyclerView view, List<T> items, Comparator<T> comparator, List<Predicate<T>> predicates)
    {
        // Also returns when no adapter is set, since instanceof is false for null.
        if (!(view.getAdapter() instanceof IFilterableListAdapter))
        {
            return;
        }
        IFilterableListAdapter<T> adapter = (IFilterableListAdapter<T>) view.getAdapter();
        // A copy, so the adapter's sorting works on its own list and not the view model's.
        List<T> copy = items == null ? new ArrayList<T>() : new ArrayList<T>(items);
        adapter.setItems(copy, comparator, predicates);
    }

    public static void bindInAppMessages(RecyclerView view, List<WithInAppMessageListAdapter.MessageConfiguration> messages)
    {
        if (!(view.getAdapter() instanceof WithInAppMessageListAdapter))
        {
            return;
        }
        // A null message list is passed on as an empty list, so the adapter always receives a
        // list.
        List<WithInAppMessageListAdapter.MessageConfiguration> list = messages == null
                ? Collections.<WithInAppMessageListAdapter.MessageConfiguration>emptyList()
                : messages;
        ((WithInAppMessageListAdapter<?, ?>) view.getAdapter()).setInAppMessages(list);
    }

    public static void setMessageDismissListener(RecyclerView view, WithInAppMessageListAdapter.OnMessageDismissedListener listener)
    {
        // A null listener is passed on as it is.
        if (view.getAdapter() instanceof WithInAppMessageListAdapter)
        {
            ((WithInAppMessageListAdapter<?, ?>) view.getAdapter()).setDismissMessageListener(listener);
        }
    }
}
