/*
 * Rebuilds a ViewGroup's children from a list. All existing children are removed, then one layout
 * per entry is inflated, attached and bound with the entry as its viewModel variable.
 */
package nz.co.garlerex.android.movie.abc.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import nz.co.garlerex.android.movie.abc.BR;

/**
 * Fills a ViewGroup (a LinearLayout) with one inflated item layout per entry, each bound to its
 * entry as viewModel. The bindings call this again whenever the list or its contents change, so
 * the children are rebuilt each time.
 */
public class ListBindingAdapters
{
    public static void setEntries(ViewGroup viewGroup, List<?> oldEntries, int oldLayoutId, List<?> newEntries, int layoutId)
    {
        // Cleared first, so a null list or a layout id of 0 leaves the group empty; the old list
        // and old layout are never consulted.
        viewGroup.removeAllViews();
        if (newEntries == null || layoutId == 0)
        {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        for (Object entry : newEntries)
        {
            // Attached while inflating; a layout without a binding class comes back null and stays
            // as plain views.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, viewGroup, true);
            if (binding != null)
            {
                binding.setVariable(BR.viewModel, entry);
                // Bound at once, so each child shows its entry straight away instead of waiting
                // for a pending rebind.
                binding.executePendingBindings();
            }
        }
    }
}
