/*
 * Exposes a host activity's collapsing-toolbar expanded state and its root view group.
 */
package nz.co.garlerex.android.movie.abc.interfaces;

import android.view.ViewGroup;

public interface IConcessionsCollapsingToolbarActivity {
    boolean isFlexibleSpaceExpanded();
    ViewGroup getRootView();
}
