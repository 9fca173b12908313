/*
 * Implements the expandable contract by toggling child visibility only: children before
 * remainCount always stay as they are, and those at or after it are shown on expand and made GONE
 * on collapse. The overloads that take a duration or interpolator call the plain versions, and
 * setDuration and setInterpolator do nothing, so changes happen at once with no animation.
 * isExpanded and remainCount persist across state saves in a Bundle whose keys carry the view id.
 */
package nz.co.garlerex.android.movie.abc.ui.views.expandablelayout;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.Logger2;

/**
 * Expands/collapses by changing the visibility of the child views
 * beyond the first remainCount.
 */
public class ExpandableSimpleLinearLayout extends LinearLayout implements ExpandableLayout {
    private boolean isExpanded;
    private ExpandableLayoutListener listener;
    /**
     * Number of leading children never hidden; collapse(int) overwrites it, and both expand and
     * later collapses use the new value.
     */
    private int remainCount = 3;

    public ExpandableSimpleLinearLayout(Context context) {
        super(context);
        init();
    }

    public ExpandableSimpleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableSimpleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @Override
    public void toggle() {
        if (isExpanded) {
            collapse();
        } else {
            expand();
        }
    }

    @Override
    public void toggle(long duration, TimeInterpolator interpolator) {
        toggle();
    }

    @Override
    public void expand() {
        int childCount = getChildCount();

        // Children below remainCount are not touched here; they keep the visibility they already
        // had.
        for (int ii = 0; ii < childCount; ii++) {
            if (ii >= remainCount) {
                getChildAt(ii).setVisibility(VISIBLE);
            }
        }

        isExpanded = true;

        // The listener is called on every expand, even when the layout was already expanded.
        if (listener != null) {
            listener.onOpened();
        }
    }

    @Override
    public void expand(long duration, TimeInterpolator interpolator) {
        expand();
    }

    @Override
    public void collapse(int remainCount) {
        // The count is stored before hiding, so collapse(1) on five children hides indices 1 to 4
        // and later calls keep the count of 1.
        this.remainCount = remainCount;
        int childCount = getChildCount();

        for (int ii = 0; ii < childCount; ii++) {
            if (ii >= this.remainCount) {
                getChildAt(ii).setVisibility(GONE);
            }
        }

        isExpanded = false;

        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    public void collapse() {
        collapse(remainCount);
    }

    @Override
    public void collapse(long duration, TimeInterpolator interpolator) {
        collapse();
    }

    @Override
    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDuration(int duration) {

    }

    @Override
    public void setExpanded(boolean expand) {
        if (expand) {
            expand();
        } else {
            collapse();
        }
    }

    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    @Override
    public void setInterpolator(TimeInterpolator interpolator) {

    }

    /**
     * Each key has getId() appended when used, so views with different ids keep separate entries.
     */
    private static final String ISEXPANDED = "isExpanded";
    private static final String SUPERSTATE = "superState";
    private static final String REMAIN_COUNT = "remainCount";

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Logger2.log(String.valueOf(getId()));
            // remainCount is restored before setExpanded so that a restored collapse hides from
            // the saved index, not the default of 3.
            remainCount = bundle.getInt(REMAIN_COUNT + getId());
            setExpanded(bundle.getBoolean(ISEXPANDED + getId()));
            // The parent's own state is unwrapped from the bundle before being passed on, because
            // super expects the state it produced.
            state = bundle.getParcelable(SUPERSTATE + getId());
        }

        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {

        Bundle bundle = new Bundle();
        Logger2.log(String.valueOf(getId()));
        // The parent's state is nested inside the bundle so that onRestoreInstanceState can hand
        // it back unchanged.
        bundle.putParcelable(SUPERSTATE + getId(), super.onSaveInstanceState());
        bundle.putBoolean(ISEXPANDED + getId(), isExpanded());
        bundle.putInt(REMAIN_COUNT + getId(), remainCount);
        return bundle;
    }
}
