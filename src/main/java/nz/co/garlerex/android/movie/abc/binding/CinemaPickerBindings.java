/*
 * Static data-binding adapters that read and write a cinema picker RecyclerView's state through
 * its CinemaPickerListAdapter. Checked cinema ids go in through setCheckedItemIds and come out
 * through getCheckedItemIds. setCheckedChangedListener fires both a plain listener and the
 * inverse-binding listener, so two-way binding re-reads the ids. Each method casts the view's
 * adapter, so a CinemaPickerListAdapter must already be attached.
 */
package nz.co.garlerex.android.movie.abc.binding;

import android.support.v7.widget.RecyclerView;

import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.adapters.CinemaPickerListAdapter;

import android.databinding.InverseBindingListener;

public class CinemaPickerBindings
{
    //list related bindings
    public static List<String> getCheckedItemIds(RecyclerView view)
    {
        return (((CinemaPickerListAdapter) view.getAdapter())).getCheckedItemIds();
    }


    public static void setCheckedItemIds(RecyclerView view, List<String> values)
    {
        (((CinemaPickerListAdapter) view.getAdapter())).setCheckedItemIds(values);
    }

    public static void setCheckedChangedListener(RecyclerView view, final CinemaPickerListAdapter.IListener listener, final InverseBindingListener bindingListener)
    {
        // One forwarding listener replaces whatever the adapter held, and each side is
        // null-checked because a binding may supply only one of them.
        CinemaPickerListAdapter.IListener fowardingListener = new CinemaPickerListAdapter.IListener()
        {
            @Override
            public void onCinemaCheckedChanged(Set<String> checkedCinemaIds)
            {
                if (listener != null)
                {
                    listener.onCinemaCheckedChanged(checkedCinemaIds);
                }

                if(bindingListener != null)
                {
                    // onChange prompts data binding to call getCheckedItemIds and push the new ids
                    // back to the bound property.
                    bindingListener.onChange();
                }
            }
        };

        (((CinemaPickerListAdapter) view.getAdapter())).setCinemaCheckedListener(fowardingListener);
    }

    //headers bindings
    public static void shouldShowSectionHeaders(RecyclerView view, boolean shouldShow)
    {
        (((CinemaPickerListAdapter) view.getAdapter())).setHeadersVisible(shouldShow);
    }

    public static void headersText(RecyclerView view, String favouritesHeaderText, String othersHeaderText)
    {
        CinemaPickerListAdapter adapter = (((CinemaPickerListAdapter) view.getAdapter()));
        adapter.setFavouritesHeaderText(favouritesHeaderText);
        adapter.setOthersHeaderText(othersHeaderText);
    }
}
