/*
 * Keeps at most one Snackbar per view in a static map. Each call dismisses the view's previous one
 * and, unless the value is null, builds, records and shows a new one. A dismissal callback drops
 * the record.
 */
package nz.co.garlerex.android.movie.abc.binding.snackbar;

import android.support.design.widget.Snackbar;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a BindingSnackbar on the view it is bound to. Setting a new value replaces the snackbar
 * shown for that view; null dismisses it.
 */
public class SnackbarBindings
{
    /**
     * Weak keys: the map alone does not keep a view alive.
     */
    private static final Map<View, Snackbar> shown = new WeakHashMap<>();

    public static void setSnackbar(final View view, BindingSnackbar bindingSnackbar)
    {
        // Removed before dismissing, so the old Snackbar's onDismissed finds no matching entry and
        // leaves the map alone.
        Snackbar previous = shown.remove(view);
        if (previous != null)
        {
            previous.dismiss();
        }
        if (bindingSnackbar == null)
        {
            return;
        }
        Snackbar snackbar = Snackbar.make(view, bindingSnackbar.getMessageRes(), bindingSnackbar.getDuration());
        if (bindingSnackbar.hasAction())
        {
            snackbar.setAction(bindingSnackbar.getActionLabelRes(), bindingSnackbar.getActionListener());
        }
        snackbar.setCallback(new Snackbar.Callback()
        {
            @Override
            public void onDismissed(Snackbar dismissed, int event)
            {
                // Compared by identity, so a newer Snackbar recorded for the same view is not
                // removed when an older one finishes.
                if (shown.get(view) == dismissed)
                {
                    shown.remove(view);
                }
            }
        });
        // Recorded before show so the next call for this view can dismiss it.
        shown.put(view, snackbar);
        snackbar.show();
    }
}
