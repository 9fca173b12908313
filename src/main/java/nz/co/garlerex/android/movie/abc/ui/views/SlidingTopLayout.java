/*
 * Hosts one full-size content child and one top-gravity child that slides down from above the top
 * edge, moved by ViewDragHelper drags, by taps outside it, or by setState. The sliding child's
 * position is kept as an on-screen fraction in its LayoutParams: the drag callback and the restore
 * path write it, and onLayout reads it. The same fraction sets the alpha of a scrim and shadow
 * drawn over the uncovered part of the content. State runs through HIDDEN, DRAGGING, SETTLING and
 * VISIBLE, and settle animations step frame by frame through a posted runnable before the final
 * state goes to an optional listener. During measure, a nested scrolling descendant of the sliding
 * child is found so it can keep gestures it can still scroll.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;
import android.support.v4.view.AbsSavedState;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

import nz.co.garlerex.android.movie.abc.R;

public class SlidingTopLayout extends ViewGroup {

    /**
     * DRAGGING and SETTLING are transient: when a sliding child exists, setState passes them to
     * startSettlingAnimation, which throws for them.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_VISIBLE = 3;
    public static final int STATE_HIDDEN = 4;

    /**
     * Alpha byte 0x99 (153 of 255) over black; drawChild scales only this alpha by scrimOpacity.
     */
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;

    /**
     * Only android:layout_gravity is requested, so index 0 of the styled array in LayoutParams is
     * that attribute.
     */
    static final int[] LAYOUT_ATTRS = {android.R.attr.layout_gravity};

    /**
     * Starts HIDDEN, matching a sliding child whose onScreen fraction begins at 0.
     */
    int currentState = STATE_HIDDEN;
    private OnStateListener onStateListener;
    private int scrimColor = DEFAULT_SCRIM_COLOR;
    /**
     * Fraction of the sliding child's height on screen, 0 when hidden and 1 when fully shown; only
     * the drag callback sets it.
     */
    float scrimOpacity;
    private Paint scrimPaint = new Paint();
    private final Drawable shadowDrawable;
    /**
     * Id of a pointer whose ACTION_DOWN landed on the nested scroller, or -1; cleared on ACTION_UP
     * and ACTION_CANCEL.
     */
    int activePointerId = -1;
    ViewDragHelper viewDragHelper;
    /**
     * Rebuilt on every measure; get() returns null when the sliding child holds no
     * NestedScrollingChild.
     */
    WeakReference<View> nestedScrollingChildRef;
    /**
     * When set, the current gesture is left to the children until it ends.
     */
    private boolean ignoreEvents = false;

    private final ViewDragHelper.Callback viewDragCallback = new ViewDragHelper.Callback() {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // No new capture is allowed while a drag is already running.
            if (currentState == STATE_DRAGGING) {
                return false;
            }

            // A gesture that began on the scroller, while the scroller can still scroll toward its
            // end, is left to the scroller so its content moves before the panel does.
            if (currentState == STATE_VISIBLE && activePointerId == pointerId) {
                View scroll = nestedScrollingChildRef.get();

                if (scroll != null && ViewCompat.canScrollVertically(scroll, 1)) {
                    return false;
                }
            }

            // Only the top-gravity child can be captured; the content child never is.
            return child == findSlidingView();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // decide between hiding content or showing it
            if (yvel < -20) {
                // ViewDragHelper reports velocity in pixels per second, so only an upward fling
                // faster than 20 px/s hides: yvel -500 hides, while -10, zero or any downward
                // speed settles to visible.
                startSettlingAnimation(releasedChild, STATE_HIDDEN);
            } else {
                startSettlingAnimation(releasedChild, STATE_VISIBLE);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // (top + height) / height: with height 400 and top -100 this is 300 / 400 = 0.75; the
            // vertical clamp keeps it within 0 to 1.
            scrimOpacity = (float) (top + changedView.getMeasuredHeight()) / changedView.getMeasuredHeight();
            LayoutParams lp = (LayoutParams) changedView.getLayoutParams();

            // The fraction is also stored in the params, so a later onLayout puts the child back
            // where it was dragged instead of snapping it.
            lp.onScreen = (float) (top + changedView.getMeasuredHeight()) / changedView.getMeasuredHeight();

            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Only the start of a drag is mirrored here; startSettlingAnimation and SettleRunnable
            // set SETTLING and the final states.
            if (state == ViewDragHelper.STATE_DRAGGING) {
                currentState = STATE_DRAGGING;
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps top within [-height, 0]: with height 400, a proposed 50 becomes 0 and -500
            // becomes -400.
            return Math.min(0, Math.max(-child.getMeasuredHeight(), top));
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets ViewDragHelper accept vertical drags past its slop and scale
            // settle durations to this height.
            return child.getMeasuredHeight();
        }
    };

    public SlidingTopLayout(Context context) {
        this(context, null);
    }

    public SlidingTopLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SlidingTopLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        viewDragHelper = ViewDragHelper.create(this, viewDragCallback);
        // Loaded once here and reused on every frame drawn over the content.
        shadowDrawable = ContextCompat.getDrawable(context, R.drawable.mtrl_card_low);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        final int widthSize = MeasureSpec.getSize(widthSpec);
        final int heightSize = MeasureSpec.getSize(heightSpec);
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            final LayoutParams lp =
                    (LayoutParams) child.getLayoutParams();

            // Any child with a gravity set is measured from its own size and margins, not only a
            // TOP one.
            if (!isContentView(child)) {
                final int childWidthSpec = getChildMeasureSpec(widthSpec,
                        lp.leftMargin + lp.rightMargin,
                        lp.width);
                final int childHeightSpec = getChildMeasureSpec(heightSpec,
                        lp.topMargin + lp.bottomMargin,
                        lp.height);
                child.measure(childWidthSpec, childHeightSpec);

                // Looked up again on each measure, so a scroller added later inside the sliding
                // child is still found.
                nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
            } else {
                // The content child always fills the parent minus its margins, whatever width and
                // height it asks for.
                final int childWidthSize = widthSize - lp.leftMargin - lp.rightMargin;
                final int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

                final int childHeightSize = heightSize - lp.topMargin - lp.bottomMargin;
                final int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);

                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int width, int height) {
        final int childCount = getChildCount();

        // More than two children throws, while fewer, even none, lay out normally.
        if (childCount > 2) {
            throw new RuntimeException("SlidingTopLayout can only have 2 children: content and top child");
        }

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            final LayoutParams lp =
                    (LayoutParams) child.getLayoutParams();

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            int childLeft;
            int childTop;

            if (isContentView(child)) {
                childLeft = lp.leftMargin;
                childTop = lp.topMargin;

                child.layout(childLeft, childTop,
                    childLeft + childWidth,
                    childTop + childHeight);
            } else if (checkViewAbsoluteGravity(child, Gravity.TOP)) {
                childLeft = lp.leftMargin;
                // Height 400 with onScreen 0.5 gives -400 + 200 = -200, half shown; onScreen 0
                // puts it fully above the top edge, and its top margin is not applied.
                childTop = -childHeight + (int) (childHeight * lp.onScreen);

                child.layout(childLeft, childTop,
                    childLeft + childWidth,
                    childTop + childHeight);
            } else { // Only TOP gravity is supported for the sliding child
                throw new RuntimeException("SlidingTopLayout only supports TOP gravity");
            }
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // These params have NO_GRAVITY, so a child added without params becomes content.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Only a source of this class keeps its gravity; any other source starts at NO_GRAVITY and
        // is laid out as content.
        return layoutParams instanceof LayoutParams
                ? new LayoutParams((LayoutParams) layoutParams)
                : layoutParams instanceof MarginLayoutParams
                ? new LayoutParams((MarginLayoutParams) layoutParams)
                : new LayoutParams(layoutParams);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Rejecting other param types makes addView convert them through generateLayoutParams, so
        // the casts in measure, layout and touch code hold.
        return layoutParams instanceof LayoutParams && super.checkLayoutParams(layoutParams);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new LayoutParams(getContext(), attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean handled = false;
        View slidingView = findSlidingView();

        // Without a shown sliding child nothing is intercepted, and the whole gesture is ignored.
        if (slidingView != null && slidingView.isShown()) {
            final int action = MotionEventCompat.getActionMasked(motionEvent);

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    final int x = (int) motionEvent.getX();
                    final int y = (int) motionEvent.getY();
                    final View scroll = nestedScrollingChildRef.get();
                    // The scroller may sit deeper than a direct child, so its bounds are taken into
                    // this layout's coordinates before the hit test.
                    if (scroll != null) {
                        final Rect scrollBounds = new Rect();
                        scroll.getDrawingRect(scrollBounds);
                        offsetDescendantRectToMyCoords(scroll, scrollBounds);
                        if (scrollBounds.contains(x, y)) {
                            // Recorded so tryCaptureView can leave the drag to the scroller.
                            activePointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                        }
                    }

                    // The gesture is ignored to its end when a pointer id is recorded and the
                    // touch point is not over the sliding child.
                    ignoreEvents = activePointerId != -1 && !viewDragHelper.isViewUnder(slidingView, x, y);

                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    activePointerId = -1;
                    // The flag is cleared as the ignored gesture ends, so the next gesture is
                    // judged afresh.
                    if (ignoreEvents) {
                        ignoreEvents = false;
                        return false;
                    }
                    break;
            }

            if (!ignoreEvents) {
                // A touch outside the sliding child while it is not hidden closes it and takes the
                // gesture from the children.
                if (!viewDragHelper.isViewUnder(slidingView, (int) motionEvent.getX(), (int) motionEvent.getY())
                        && currentState != STATE_HIDDEN) {
                    startSettlingAnimation(slidingView, STATE_HIDDEN);
                    handled = true;
                } else if (viewDragHelper.shouldInterceptTouchEvent(motionEvent)) {
                    handled = true;
                }
            }
        } else {
            ignoreEvents = true;
        }

        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        final int action = MotionEventCompat.getActionMasked(motionEvent);

        // A new down during a drag is consumed without reaching the helper, so the running drag is
        // not restarted.
        if (currentState == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }

        viewDragHelper.processTouchEvent(motionEvent);
        // Claims the event only while a drag is running.
        return currentState == STATE_DRAGGING;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final int width = getWidth();
        // Every child other than the sliding one is drawn as content, whatever its gravity.
        final boolean isContentView = child != findSlidingView();
        final int height = getHeight();
        int slidingChildBottom = 0;
        boolean result;

        int save = canvas.save();

        if (isContentView) {
            View slidingView = findSlidingView();
            slidingChildBottom = slidingView != null ? slidingView.getBottom() : 0;
            // Content is clipped to the strip below the sliding child's bottom, so nothing is
            // painted underneath it.
            canvas.clipRect(0, slidingChildBottom, width, height);
        }

        result = super.drawChild(canvas, child, drawingTime);

        // Restoring here keeps the clip from affecting the scrim and the children drawn after this
        // one.
        canvas.restoreToCount(save);

        if (isContentView) {
            // With the default alpha 153 and scrimOpacity 0.75, alpha becomes (int) 114.75 = 114;
            // the RGB bits are kept as they are.
            int clampedOpacity = (int) (((scrimColor & 0xFF000000) >>> 24) * scrimOpacity) << 24;
            int baseColor = scrimColor & 0xFFFFFF;
            int color = clampedOpacity | baseColor;

            scrimPaint.setColor(color);

            canvas.drawRect(0, slidingChildBottom, width, height, scrimPaint);

            shadowDrawable.setBounds(0, slidingChildBottom, width, height);
            shadowDrawable.draw(canvas);
        }

        return result;
    }

    public @State
    int getState() {
        return currentState;
    }

    public void setState(final @State int newState) {
        if (newState == currentState) {
            return;
        }

        final View slidingView = findSlidingView();

        if (slidingView == null) {
            // Without a sliding child only VISIBLE and HIDDEN are stored, and the listener is not
            // notified.
            if (newState == STATE_VISIBLE || newState == STATE_HIDDEN) {
                currentState = newState;
            }
        } else {
            if (isLayoutRequested() && ViewCompat.isAttachedToWindow(slidingView)) {
                // With a layout pending, the settle is posted so it starts after the layout pass
                // has set the measured height that the HIDDEN target uses.
                slidingView.post(new Runnable() {
                    @Override
                    public void run() {
                        startSettlingAnimation(slidingView, newState);
                    }
                });
            } else {
                startSettlingAnimation(slidingView, newState);
            }
        }
    }

    public boolean isExpanded() {
        return currentState == STATE_VISIBLE;
    }

    private View findScrollingChild(View view) {
        // Depth-first search in child order; returns the view itself or the first
        // NestedScrollingChild below it, and null when there is none.
        if (view instanceof NestedScrollingChild) {
            return view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));

                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }

        return null;
    }

    final void startSettlingAnimation(View child, int state) {
        int top;

        switch (state) {
            case STATE_VISIBLE:
                top = 0;
                break;
            case STATE_HIDDEN:
                // Hidden means shifted up by the child's full measured height.
                top = -child.getMeasuredHeight();
                break;
            default:
                throw new IllegalArgumentException("Illegal state argument: " + state);
        }

        // SETTLING is reported before the slide starts, so listeners see it even when the child is
        // already at the target.
        setStateInternal(STATE_SETTLING);

        // When the child is already at the target, the helper returns false and there is nothing
        // to animate, so the target state is set at once.
        if (viewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            // SettleRunnable then advances the slide on each animation frame.
            ViewCompat.postOnAnimation(child,
                    new SettleRunnable(child, state));
        } else {
            setStateInternal(state);
        }
    }

    final void setStateInternal(int state) {
        // Repeated states are dropped, so the listener hears each change only once.
        if (currentState == state) {
            return;
        }

        currentState = state;
        if (onStateListener != null) {
            onStateListener.onStateChanged(currentState);
        }
    }

    final View findSlidingView() {
        // The first child whose gravity contains all TOP bits is the sliding child; null when no
        // child has them.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View childView = getChildAt(i);

            if (checkViewAbsoluteGravity(childView, Gravity.TOP)) {
                return childView;
            }
        }
        return null;
    }

    private boolean isContentView(View child) {
        // Content means no gravity at all.
        return ((LayoutParams) child.getLayoutParams()).gravity == Gravity.NO_GRAVITY;
    }

    private boolean checkViewAbsoluteGravity(View child, int gravity) {
        return (((LayoutParams) child.getLayoutParams()).gravity & gravity)
                == gravity;
    }

    /**
     * Holds one listener; a new one replaces the old, and null stops notification.
     */
    public void setOnStateListener(OnStateListener listener) {
        onStateListener = listener;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State of another class goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;

        super.onRestoreInstanceState(savedState.getSuperState());

        // Only the shown case is restored: onScreen 1 makes the next layout place the child at top
        // 0, and the listener is told VISIBLE.
        if (savedState.opened) {
            View child = findSlidingView();
            if (child != null) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.onScreen = 1;
                setStateInternal(STATE_VISIBLE);
            }
        }
    }

    @Override protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only a fully shown panel is saved as open; a panel that is dragging or settling is not
        // reopened.
        savedState.opened = currentState == STATE_VISIBLE;

        return savedState;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_DRAGGING, STATE_SETTLING, STATE_VISIBLE, STATE_HIDDEN})
    public @interface State {
    }

    public interface OnStateListener {

        /**
         * Called when the state of the SlidingTopLayout has changed.
         *
         * @param newState new state | possible values SlidingTopLayout.STATE_DRAGGING
         *                 SlidingTopLayout.STATE_SETTLING,
         *                 SlidingTopLayout.STATE_VISIBLE, SlidingTopLayout.STATE_HIDDEN
         */
        void onStateChanged(final @State int newState);
    }

    public static class LayoutParams extends MarginLayoutParams {

        /**
         * Every constructor leaves this at 0, so a new child is laid out fully hidden until a drag
         * or restore changes it.
         */
        float onScreen;
        public int gravity = Gravity.NO_GRAVITY;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            final TypedArray array = context.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
            // Without layout_gravity the child gets NO_GRAVITY and is laid out as content.
            this.gravity = array.getInt(0, Gravity.NO_GRAVITY);
            array.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            this.gravity = source.gravity;
        }

        public LayoutParams(int width, int height, int gravity) {
            this(width, height);
            this.gravity = gravity;
        }
    }

    public static class SavedState extends AbsSavedState {

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
                .newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                        return new SavedState(source, loader);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                });

        boolean opened = false;

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // Read after the superclass state, in the same order writeToParcel wrote it: 1 means
            // shown.
            opened = source.readInt() == 1;
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(opened ? 1 : 0);
        }
    }

    class SettleRunnable implements Runnable {

        private final View capturedView;
        private final int targetState;

        SettleRunnable(View child, int targetState) {
            this.capturedView = child;
            this.targetState = targetState;
        }

        @Override
        public void run() {
            final ViewDragHelper dragHelper = viewDragHelper;

            // continueSettling(true) moves the child one step and returns true while steps remain,
            // so the runnable reposts itself; once it stops, the target state is reported.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(capturedView, this);
            } else {
                setStateInternal(targetState);
            }
        }
    }
}
