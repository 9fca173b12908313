/*
 * Places a footer view into the activity's footer container, which is found by id under the
 * window's root view, or empties that container. displayFooter replaces whatever the container
 * held with the footer's content and then hands the container to the footer's onCreateFooter. Both
 * methods return true only when they changed the container.
 */
package nz.co.garlerex.android.movie.abc.feature.footer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class FooterActivityManager implements IFooterActivityManager {
    @Override
    public boolean displayFooter(final Activity activity, final IFooter footer) {
        boolean res = false;

        if ((activity != null) && (footer != null)) {
            ViewGroup footerContainer = getFooterContainer(activity);

            if (footerContainer != null) {
                // Removing first leaves only the new footer's content in the container, even
                // across repeated calls.
                footerContainer.removeAllViews();
                footerContainer.addView(footer.getFooterContent(activity.getLayoutInflater()));
                // Runs after addView, so the footer is told about the container once its content
                // is already attached.
                footer.onCreateFooter(footerContainer);
                res = true;
            }
        }

        return res;
    }

    @Override
    public boolean clearFooter(final Activity activity) {
        boolean res = false;

        ViewGroup footerContainer = getFooterContainer(activity);

        // Returns false for a missing or already empty container, so callers can tell whether
        // anything was removed.
        if ((footerContainer != null) && (footerContainer.getChildCount() > 0)) {
            footerContainer.removeAllViews();
            res = true;
        }

        return res;
    }

    /**
     * Returns null when the activity has no window, no decor view or no view with the footer
     * container id.
     */
    private ViewGroup getFooterContainer(final Activity activity) {
        ViewGroup footerContainer = null;
        View rootView = getRootView(activity);

        if (rootView != null) {
            footerContainer = (ViewGroup) rootView.findViewById(2131296538);

            if (footerContainer == null) {
                footerContainer = null;
            }
        }

        return footerContainer;
    }

    private View getRootView(final Activity activity) {
        View result = null;
        Window window = activity.getWindow();

        if (window != null) {
            View view = window.getDecorView();

            if (view != null) {
                result = view.getRootView();
            }
        }

        return result;
    }
}
