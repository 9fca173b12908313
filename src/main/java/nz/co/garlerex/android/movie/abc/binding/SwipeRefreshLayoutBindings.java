/*
 * Keeps a SwipeRefreshLayout's refreshing flag in step with a boolean. The first onRefreshListener
 * overload pushes the bound value into the view. The second installs one refresh listener that
 * runs the supplied listener and then signals the inverse binding.
 */
package nz.co.garlerex.android.movie.abc.binding;

import android.databinding.InverseBindingListener;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Two-way binding of a SwipeRefreshLayout's refreshing state, and its refresh listener.
 */
public class SwipeRefreshLayoutBindings
{
    public static void onRefreshListener(SwipeRefreshLayout view, boolean refreshing)
    {
        // Only a differing value reaches setRefreshing, so a value echoed back after a pull leaves
        // the view untouched.
        if (view.isRefreshing() != refreshing)
        {
            view.setRefreshing(refreshing);
        }
    }

    public static void onRefreshListener(SwipeRefreshLayout view,
                                         final SwipeRefreshLayout.OnRefreshListener listener,
                                         final InverseBindingListener refreshingChanged)
    {
        view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Each callback is null-checked on its own, so either may be bound without the
                // other.
                if (listener != null)
                {
                    listener.onRefresh();
                }
                // The pull has set refreshing on; the inverse binding copies it to the view model.
                if (refreshingChanged != null)
                {
                    refreshingChanged.onChange();
                }
            }
        });
    }
}
