/*
 * Contract for layouts that open and close, with optional duration and interpolator, a listener
 * for state changes, and collapse(int) setting how many items stay shown.
 */
package nz.co.garlerex.android.movie.abc.ui.views.expandablelayout;

import android.animation.TimeInterpolator;

public interface ExpandableLayout {

    void expand();

    void expand(long duration, TimeInterpolator interpolator);

    void collapse(int remainCount);

    void collapse();

    void collapse(long duration, TimeInterpolator interpolator);

    void toggle();

    void toggle(long duration, TimeInterpolator interpolator);

    void setListener(ExpandableLayoutListener listener);

    void setDuration(int duration);

    void setExpanded(boolean expand);

    boolean isExpanded();

    void setInterpolator(TimeInterpolator interpolator);

}
