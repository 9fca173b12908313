/*
 * Connects a SlidingTopLayout's expanded state to data binding in both directions. setExpanded
 * moves the panel to the visible or hidden state, and getExpanded reads it back.
 * setExpandedChangedListener installs a state listener that first calls any bound listener and
 * then tells the binding that the value changed.
 */
package nz.co.garlerex.android.movie.abc.binding;

import android.databinding.InverseBindingListener;

import nz.co.garlerex.android.movie.abc.ui.views.SlidingTopLayout;

/**
 * Two-way binding of a SlidingTopLayout's expanded state.
 */
public class SlidingTopLayoutBindings
{
    public static void setExpanded(SlidingTopLayout view, boolean expanded)
    {
        // Only a change moves the panel, so the value read back by the inverse binding does not
        // restart the animation.
        if (view.isExpanded() != expanded)
        {
            view.setState(expanded ? SlidingTopLayout.STATE_VISIBLE : SlidingTopLayout.STATE_HIDDEN);
        }
    }

    public static boolean getExpanded(SlidingTopLayout view)
    {
        // Read by the binding after expandedChanged fires.
        return view.isExpanded();
    }

    public static void setExpandedChangedListener(SlidingTopLayout view,
                                                  final SlidingTopLayout.OnStateListener listener,
                                                  final InverseBindingListener expandedChanged)
    {
        // Replaces any state listener already on the view, which is why the bound listener is
        // forwarded from inside this one.
        view.setOnStateListener(new SlidingTopLayout.OnStateListener()
        {
            @Override
            public void onStateChanged(int newState)
            {
                if (listener != null)
                {
                    listener.onStateChanged(newState);
                }
                // Dragging and settling are passing states; only a resting state is reported.
                if (expandedChanged != null
                        && (newState == SlidingTopLayout.STATE_VISIBLE || newState == SlidingTopLayout.STATE_HIDDEN))
                {
                    expandedChanged.onChange();
                }
            }
        });
    }
}
