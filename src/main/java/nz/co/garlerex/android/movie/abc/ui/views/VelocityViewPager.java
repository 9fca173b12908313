/*
 * Extends a ViewPager fling to several pages. onTouchEvent feeds every event to a VelocityTracker.
 * On the final lift it reads the horizontal speed, lets ViewPager make its usual one-page move,
 * then jumps further with setCurrentItem according to that speed. The tracker is created lazily
 * and recycled at the end of each gesture.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * A ViewPager whose fling moves by more than one page: the faster the fling, the more pages it
 * skips, up to MAX_PAGES_PER_FLING.
 */
public class VelocityViewPager extends ViewPager {

    private static final int MAX_PAGES_PER_FLING = 4;

    /**
     * Exists only during a gesture; null between gestures.
     */
    private VelocityTracker velocityTracker;
    private int pageVelocity;
    private int maxVelocity;

    public VelocityViewPager(Context context) {
        super(context);
        init(context);
    }

    public VelocityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxVelocity = configuration.getScaledMaximumFlingVelocity();
        // A fling this fast or faster moves one extra page for each step of this size.
        pageVelocity = Math.max(1, maxVelocity / (MAX_PAGES_PER_FLING + 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            // The speed is read here because the tracker is recycled straight after.
            velocityTracker.computeCurrentVelocity(1000, maxVelocity);
            int velocity = (int) velocityTracker.getXVelocity();
            recycleTracker();
            boolean handled = super.onTouchEvent(ev);
            // Speed divided by pageVelocity gives the total pages, capped at MAX_PAGES_PER_FLING,
            // less the one super already moved. Example: 5000 px/s with steps of 1600 gives min(4,
            // 3) - 1 = 2 extra pages; anything under 3200 px/s gives none.
            int extraPages = Math.min(MAX_PAGES_PER_FLING, Math.abs(velocity) / pageVelocity) - 1;
            PagerAdapter adapter = getAdapter();
            if (extraPages > 0 && adapter != null) {
                // super has already moved one page in the fling direction.
                int target = getCurrentItem() + (velocity < 0 ? extraPages : -extraPages);
                // A negative x velocity is a leftward swipe, which moves to higher positions. The
                // clamp to 0 through count - 1 makes a fast fling near either end stop at the
                // first or last page.
                target = Math.max(0, Math.min(adapter.getCount() - 1, target));
                setCurrentItem(target, true);
            }
            return handled;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture drops the tracker, so the next gesture starts with fresh
            // samples.
            recycleTracker();
        }
        return super.onTouchEvent(ev);
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
