/*
 * Draws a dimmed overlay with a clear circle around a target point, plus a title and text placed
 * away from that circle. Builder sets the content and target; its build adds the view across the
 * whole decor view and fades it in, and hide fades it out and detaches it. Each dispatchDraw
 * repaints an offscreen bitmap through the ShowcaseDrawer, copies it to the canvas, moves the text
 * to the half away from the highlight, then draws the children on top. The listener hears show,
 * then hide when the fade-out starts, then did-hide once the view is removed.
 */
package nz.co.garlerex.android.movie.abc.utils.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.utils.showcaseview.targets.Target;

/**
 * A coach mark: an overlay over the whole activity that dims the screen, highlights a target and
 * shows a title and a text. Built with {@link Builder}, which adds it to the activity's window.
 */
public class ShowcaseView extends FrameLayout {

    /**
     * Length of both the fade in and the fade out.
     */
    private static final long FADE_MILLIS = 300;

    private final ShowcaseDrawer showcaseDrawer;
    private final ShowcaseAreaCalculator showcaseAreaCalculator = new ShowcaseAreaCalculator();
    private final LinearLayout textContainer;
    private final TextView titleView;
    private final TextView textView;

    /**
     * Never null, because setTarget maps null to Target.NONE, so dispatchDraw reads its point
     * without a check.
     */
    private Target target = Target.NONE;
    private boolean hideOnTouch;
    /**
     * Set by show and cleared at the start of hide, so a second hide during the fade does nothing.
     */
    private boolean showing;
    /**
     * Null is mapped to OnShowcaseEventListener.NONE, as for target, so callbacks are made without
     * checks.
     */
    private OnShowcaseEventListener listener = OnShowcaseEventListener.NONE;
    /**
     * Offscreen buffer the drawer paints into; reused between frames and replaced only when the
     * view size changes.
     */
    private Bitmap bitmapBuffer;

    ShowcaseView(Context context) {
        super(context);
        showcaseDrawer = new StandardShowcaseDrawer(getResources());
        setWillNotDraw(false);

        // 24 dp of padding around the text, converted to pixels for this display.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        // Title and text stay hidden until setTitle or setText gives them content, so an empty
        // line takes no room.
        titleView.setVisibility(GONE);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setVisibility(GONE);
        textContainer.addView(titleView);
        textContainer.addView(textView);
        // The text starts at the bottom; placeText may move it to the top once the highlight is
        // known.
        addView(textContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setTarget(Target target) {
        this.target = target == null ? Target.NONE : target;
        invalidate();
    }

    public void setOnShowcaseEventListener(OnShowcaseEventListener listener) {
        this.listener = listener == null ? OnShowcaseEventListener.NONE : listener;
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
        setVisibility(VISIBLE);
        // Alpha is reset to 0 before animating, so the fade always starts from invisible.
        setAlpha(0f);
        animate().alpha(1f).setDuration(FADE_MILLIS).start();
        listener.onShowcaseViewShow(this);
    }

    /**
     * Fades the overlay out and removes it from the window.
     */
    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        listener.onShowcaseViewHide(this);
        // Removal waits for the fade to end, and onShowcaseViewDidHide is called only after the
        // view has left its parent.
        animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                if (getParent() instanceof ViewGroup) {
                    ((ViewGroup) getParent()).removeView(ShowcaseView.this);
                }
                listener.onShowcaseViewDidHide(ShowcaseView.this);
            }
        }).start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A zero-sized view would make createBitmap throw, so nothing is painted before layout.
        if (getWidth() > 0 && getHeight() > 0) {
            if (bitmapBuffer == null || bitmapBuffer.getWidth() != getWidth() || bitmapBuffer.getHeight() != getHeight()) {
                bitmapBuffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            }
            Point point = target.getPoint();
            // Order matters. erase floods the buffer with the dim colour, drawShowcase rings and
            // clears the circle, and only then is the buffer copied. The children are drawn
            // afterwards, so the text sits on top of the dim layer.
            showcaseDrawer.erase(bitmapBuffer);
            showcaseDrawer.drawShowcase(bitmapBuffer, point.x, point.y, 1f);
            showcaseDrawer.drawToCanvas(canvas, bitmapBuffer);
            if (showcaseAreaCalculator.calculateShowcaseRect(point.x, point.y, showcaseDrawer)) {
                placeText(showcaseAreaCalculator.getShowcaseRect());
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * The text goes to the half of the screen that the highlight is not in.
     */
    private void placeText(Rect showcaseRect) {
        LayoutParams params = (LayoutParams) textContainer.getLayoutParams();
        // Example: on a 1920 px tall view, a highlight centred at y 300 is above 960, so the text
        // goes to the bottom.
        int gravity = showcaseRect.centerY() < getHeight() / 2 ? Gravity.BOTTOM : Gravity.TOP;
        // Layout params are set again only on a real change, because setLayoutParams requests a
        // layout and doing that every frame would loop between drawing and layout.
        if (params.gravity != gravity) {
            params.gravity = gravity;
            textContainer.setLayoutParams(params);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With hideOnTouch off, the overlay still takes touches and stays until hide is called.
        if (hideOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        // The overlay takes every touch, so the screen under it cannot be used while it shows.
        return true;
    }

    void setTitle(CharSequence title, Typeface typeface) {
        titleView.setText(title);
        if (typeface != null) {
            titleView.setTypeface(typeface);
        }
        // A null title hides the view; when no typeface is given, the one set by the last call is
        // kept.
        titleView.setVisibility(title == null ? GONE : VISIBLE);
    }

    void setText(CharSequence text, Typeface typeface) {
        textView.setText(text);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        textView.setVisibility(text == null ? GONE : VISIBLE);
    }

    /**
     * Builds a ShowcaseView over an activity; build() adds it to the activity's window and shows
     * it.
     */
    public static class Builder {

        private final Activity activity;
        private final ShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.activity = activity;
            // The view is created at once, so every builder setter writes straight into it.
            this.showcaseView = new ShowcaseView(activity);
        }

        public Builder setTarget(Target target) {
            showcaseView.setTarget(target);
            return this;
        }

        public Builder hideOnTouchAnywhere() {
            showcaseView.hideOnTouch = true;
            return this;
        }

        public Builder setContentTitle(int titleResId) {
            showcaseView.setTitle(activity.getString(titleResId), null);
            return this;
        }

        public Builder setContentText(int textResId) {
            showcaseView.setText(activity.getString(textResId), null);
            return this;
        }

        public Builder setContentTitleWithCustomTypeFace(String title, Typeface typeface) {
            showcaseView.setTitle(title, typeface);
            return this;
        }

        public Builder setContentTextWithCustomTypeFace(String text, Typeface typeface) {
            showcaseView.setText(text, typeface);
            return this;
        }

        public ShowcaseView build() {
            // The decor view spans the whole window, so the overlay covers everything in the
            // activity, not just its content area.
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            decorView.addView(showcaseView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Shown straight away; callers have no separate show step.
            showcaseView.show();
            return showcaseView;
        }
    }
}
