/*
 * Turns a downward drag on a screen into swipe-to-dismiss. Each event first checks
 * shouldInterceptTouch, which needs the list scrolled to its top and, for collapsing-toolbar
 * activities, the flexible space expanded. Downward moves shift the root view through
 * AppBarLayoutSwipeToDismissBehavior, and once the drag passes 15% of the root view's height the
 * activity's onBackPressed is called. On release the root view animates back to the translation
 * captured at construction. startY and lastY carry drag state between events.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import nz.co.garlerex.android.movie.abc.behaviors.AppBarLayoutSwipeToDismissBehavior;
import nz.co.garlerex.android.movie.abc.interfaces.IConcessionsCollapsingToolbarActivity;

import unnamed.Logger2;

public class SwipeToDismissListener implements View.OnTouchListener {

    private Activity activity;

    private LinearLayoutManager layoutManager;

    private View activityRootView;

    private float startY;
    private float lastY;
    /**
     * Captured once in the constructor and used as the target position when the finger lifts.
     */
    private float rootViewInitialY;

    public SwipeToDismissListener(Activity activity, View activityRootView, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.activityRootView = activityRootView;
        rootViewInitialY = activityRootView.getTranslationY();
        this.layoutManager = layoutManager;
    }

    /**
     * With no layout manager this is true unless the activity is a collapsing-toolbar activity
     * whose flexible space is not expanded; with one, the first item must also be completely
     * visible.
     */
    public boolean shouldInterceptTouch() {
        boolean returnBool = false;
        if(layoutManager == null) {
            returnBool = true;
            if (activity instanceof IConcessionsCollapsingToolbarActivity) {
                returnBool = ((IConcessionsCollapsingToolbarActivity) activity).isFlexibleSpaceExpanded();
            }
        } else {
            if (activity instanceof IConcessionsCollapsingToolbarActivity) {
                returnBool = ((IConcessionsCollapsingToolbarActivity)activity).isFlexibleSpaceExpanded() &&
                        layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            } else {
                returnBool = layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }
        }

        return returnBool;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consumeEvent = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger2.log("action down");
                if(shouldInterceptTouch()) {
                    startY = event.getY();
                    lastY = startY;
                } else {
                    // NaN marks a drag that began while interception was off, so the move handler
                    // restarts the drag from the first intercepted position.
                    startY = Float.NaN;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(shouldInterceptTouch()) {
                    float y = event.getY();
                    if (Float.isNaN(startY)) {
                        startY = y;
                        lastY = y;
                    }

                    // Screen y grows downward, so a negative delta means the finger moved down
                    // since the last event.
                    float delta = lastY - y;
                    if (delta < 0) {
                        //top to bottom swipe
                        float swipeDelta = y - startY;
                        float swipeDeltaThreshold = .15f;
                        // Measured from startY, not per event: with a root view 1000 px tall, the
                        // dismiss fires once the total drag exceeds 150 px.
                        if (swipeDelta > activityRootView.getHeight() * swipeDeltaThreshold) {
                            activity.onBackPressed();
                            return true;
                        } else {
                            // Passes the per-event delta, which is negative here, to move the root
                            // view with the finger.
                            AppBarLayoutSwipeToDismissBehavior.onTopToBottomSwipe(delta, activityRootView);
                        }

                        lastY = y;
                        consumeEvent = true;
                    } else if (delta > 0) {
                        //bottom to top swipe
                        Logger2.log("Bottom to top swipe");
                        // Upward moves are left unconsumed so other touch handling, such as list
                        // scrolling, still gets them.
                        consumeEvent = false;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (shouldInterceptTouch()) {
                    Logger2.log("Motion event up");
                    // The event is still reported as not consumed.
                    AppBarLayoutSwipeToDismissBehavior.animateYTranslation(activityRootView, rootViewInitialY);
                }
                break;

        }
        return consumeEvent;
    }
}
