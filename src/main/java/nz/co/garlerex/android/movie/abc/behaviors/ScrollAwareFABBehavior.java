/*
 * Slides a floating action button off screen when content scrolls down and back up when it scrolls
 * up, lifting it above any overlapping snackbar. onLayoutChild records how far the button must
 * move to leave the screen, and onStartNestedScroll accepts only vertical nested scrolls.
 * onNestedScroll then picks a target translation, which animate applies. resetFab returns the
 * button to translation zero.
 */
package nz.co.garlerex.android.movie.abc.behaviors;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior
{
    private int mViewHeight;
    private ObjectAnimator mAnimator;

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs)
    {
        super();
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, FloatingActionButton fab, int layoutDirection)
    {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        int fabBottomMargin = layoutParams.bottomMargin;
        // Height plus bottom margin is the translation that pushes the FAB fully past the parent's
        // bottom edge; a 56 px button with a 16 px margin gives 72.
        mViewHeight = fab.getHeight() + fabBottomMargin;
        return super.onLayoutChild(parent, fab, layoutDirection);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton fab, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
    {
        final int fabTranslationY = getFabTranslationYForSnackbar(coordinatorLayout, fab);
        // Consumed and unconsumed dy are summed so that a downward scroll still hides the FAB when
        // the list is already at its end and consumed nothing.
        if (dyConsumed + dyUnconsumed > 0)
        {
            // User scrolled down -> move the FAB out of view
            animate(fab, mViewHeight);
        }
        else
        {
            // User scrolled up -> bring the FAB back, above any snackbar
            animate(fab, fabTranslationY);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes)
    {
        // Accepting only vertical scrolls means onNestedScroll is not delivered for horizontal
        // ones.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }


    public void resetFab(FloatingActionButton fab)
    {
        animate(fab, 0);
    }

    private void animate(View view, int value)
    {
        // A new animation starts only when none is running, so scroll events arriving
        // mid-animation are dropped; a direction change takes effect on a later event.
        if (mAnimator == null || !mAnimator.isRunning())
        {
            mAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, value);
            mAnimator.start();
        }
    }

    private static int getFabTranslationYForSnackbar(CoordinatorLayout parent, FloatingActionButton fab)
    {
        float minOffset = 0;
        final List<View> dependencies = parent.getDependencies(fab);
        for (int i = 0, z = dependencies.size(); i < z; i++)
        {
            final View view = dependencies.get(i);
            if (view instanceof Snackbar.SnackbarLayout && parent.doViewsOverlap(fab, view))
            {
                // Offsets are negative: a snackbar at translation 0 with height 48 yields -48.
                // Taking the minimum lifts the FAB above the tallest overlapping snackbar, and
                // with no overlap it stays at 0.
                minOffset = Math.min(minOffset, ViewCompat.getTranslationY(view) - view.getHeight());
            }
        }

        return (int) minOffset;
    }
}
