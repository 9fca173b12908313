/*
 * Lets a downward drag on the app bar pull the activity's root view down, and dismisses the screen
 * once the drag passes a fraction of the root view's height. onTouchEvent records the root view's
 * starting translation on the first event and tracks the finger with startY and lastY. Each
 * downward move shifts the root view through onTopToBottomSwipe, and release or cancel animates it
 * back through animateYTranslation. Touches are handled only when the context is an
 * IConcessionsCollapsingToolbarActivity with its flexible space expanded; other events go to
 * AppBarLayout's default handling.
 */
package nz.co.garlerex.android.movie.abc.behaviors;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import nz.co.garlerex.android.movie.abc.interfaces.IConcessionsCollapsingToolbarActivity;

import unnamed.Logger2;

public class AppBarLayoutSwipeToDismissBehavior extends AppBarLayout.Behavior
{
    /**
     * Fraction of the root view's height that a drag must exceed to dismiss; with a 1000 px root
     * view, the finger must travel more than 150 px below startY.
     */
    public static final float THRESHOLD = .15f;
    private Context               context;
    private float                 startY;
    private float                 lastY;
    private float                 rootViewInitialY;
    private boolean               isInitialYSet;

    public AppBarLayoutSwipeToDismissBehavior()
    {
        super();
    }

    /**
     * Only this constructor sets context; with the no-argument constructor it stays null, so
     * shouldInterceptTouch returns false and every event reaches the superclass.
     */
    public AppBarLayoutSwipeToDismissBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public boolean shouldInterceptTouch()
    {
        if (context instanceof IConcessionsCollapsingToolbarActivity)
        {
            return ((IConcessionsCollapsingToolbarActivity) context).isFlexibleSpaceExpanded();
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent event)
    {
        // Captured once, on the first touch event, so it reflects the root view's translation
        // before any drag moved it.
        if (!isInitialYSet && context instanceof IConcessionsCollapsingToolbarActivity)
        {
            rootViewInitialY = ((IConcessionsCollapsingToolbarActivity) context).getRootView().getTranslationY();
            isInitialYSet = true;
        }

        switch (MotionEventCompat.getActionMasked(event))
        {
            case MotionEvent.ACTION_DOWN:
                Logger2.log("action down");
                if (shouldInterceptTouch())
                {
                    // startY anchors the dismiss threshold for the whole gesture, while lastY
                    // moves with each step to give incremental deltas.
                    lastY = startY = event.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (shouldInterceptTouch())
                {
                    Logger2.log("Motion event up");
                    // The animation runs from rootViewInitialY to zero, not from the position the
                    // drag left the view at.
                    animateYTranslation(((IConcessionsCollapsingToolbarActivity) context).getRootView(), rootViewInitialY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (shouldInterceptTouch())
                {
                    float Y = event.getY();
                    float diffY = lastY - Y;

                    // A negative lastY - Y means the finger moved down since the last event;
                    // upward or zero moves break out and fall through to the superclass.
                    if (lastY - Y < 0)
                    {
                        View rootView = ((IConcessionsCollapsingToolbarActivity) context).getRootView();
                        // The dismiss check uses the total distance from startY, not the single
                        // step.
                        if (Y - startY > THRESHOLD * rootView.getHeight())
                        {
                            ((Activity) context).onBackPressed();
                            return true;
                        }
                        else
                        {
                            // Returning true consumes the move, so the app bar itself does not
                            // scroll while the root view is being dragged.
                            onTopToBottomSwipe(diffY, rootView);
                            lastY = Y;
                            return true;
                        }
                    }

                    break;
                }
        }

        return super.onTouchEvent(parent, child, event);
    }

    /**
     * diffY is negative for a downward step, so subtracting it adds the step: with lastY 200 and Y
     * 230, diffY is -30 and translation grows by 30.
     */
    public static void onTopToBottomSwipe(float diffY, View rootView)
    {
        Logger2.log("onTopToBottomSwipe!: " + diffY);
        rootView.setTranslationY(rootView.getTranslationY() - diffY);
    }

    public static void animateYTranslation(View view, float initialY)
    {
        // Slide the view from the given offset back to its resting position.
        ObjectAnimator mContentViewObjAnimator = ObjectAnimator.ofFloat(view, "translationY", initialY, 0);
        mContentViewObjAnimator.start();
    }
}
