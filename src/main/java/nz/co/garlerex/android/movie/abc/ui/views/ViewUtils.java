/*
 * Static view helpers for this app: one-shot slide-in and expand/collapse height animations,
 * lookup of the hosting Activity, conversion of style and theme attributes into layout params,
 * colours and drawables, dp/pixel conversion, drawable tinting and show-or-hide text. Every method
 * is stateless and works only on the views, contexts and drawables passed in; the dp-to-screen
 * overloads delegate to the running application instance. Each TypedArray is recycled in a finally
 * block, so a failed read still releases it.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;

import unnamed.StringUtils;

public class ViewUtils {
    private static final int DURATION_IN_MILLIS = 500;
    private static final int START_DELAY_IN_MILLIS = 200;

    /**
     * Waits for the first layout pass so the view's height is known, then slides the view up from
     * one height below its resting place back to translation 0.
     */
    public static void animateViewFromBottomToTop(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener makes the slide run once; later layout passes would
                // otherwise restart it.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final int viewHeight = view.getHeight();

                // The view is pushed down by its own height and kept GONE, so it is not seen in
                // its final place during the 200 ms start delay.
                view.setTranslationY(viewHeight);
                view.setVisibility(View.GONE);

                view
                    .animate()
                    .translationYBy(-viewHeight)
                    .setDuration(DURATION_IN_MILLIS)
                    .setStartDelay(START_DELAY_IN_MILLIS)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Visibility returns only when the 500 ms slide actually begins.
                            view.setVisibility(View.VISIBLE);
                        }
                    })
                    .start();
            }
        });
    }

    /**
     * Walks the chain of base contexts until an Activity is found; returns null when the chain
     * ends at a context that is neither an Activity nor a wrapper, such as the application
     * context.
     */
    public static Activity getActivityFromView(View view) {
        Context context = view.getContext();

        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return null;
    }

    /**
     * Each index passed to the getters matches the position of its attribute in attrs, so the two
     * lists must change together.
     */
    public static ViewGroup.MarginLayoutParams getMarginLayoutParamsFromStyle(int styleId, Context context) {

        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(0, 0);

        int[] attrs = new int[] {
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom
        };
        // Attributes are read from the style given by styleId.
        TypedArray arr = context.obtainStyledAttributes(styleId, attrs);

        try {
            // A style with no width or height gives WRAP_CONTENT, and a missing margin gives 0.
            marginLayoutParams.width = arr.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.height = arr.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.leftMargin = arr.getLayoutDimension(2, 0);
            marginLayoutParams.topMargin = arr.getLayoutDimension(3, 0);
            marginLayoutParams.rightMargin = arr.getLayoutDimension(4, 0);
            marginLayoutParams.bottomMargin = arr.getLayoutDimension(5, 0);

        } finally {
            arr.recycle();
        }
        return marginLayoutParams;
    }

    public static LinearLayout.LayoutParams getLinearLayoutParamsFromStyle(int styleId, Context context) {

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0,0);

        int[] attrs = new int[] {
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom,
            android.R.attr.layout_weight,
            android.R.attr.layout_gravity
        };
        // As with the margin version, attributes are read from the style given by styleId.
        TypedArray arr = context.obtainStyledAttributes(styleId, attrs);

        try {
            linearLayoutParams.width = arr.getLayoutDimension(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.height = arr.getLayoutDimension(1, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.leftMargin = arr.getLayoutDimension(2, 0);
            linearLayoutParams.topMargin = arr.getLayoutDimension(3, 0);
            linearLayoutParams.rightMargin = arr.getLayoutDimension(4, 0);
            linearLayoutParams.bottomMargin = arr.getLayoutDimension(5, 0);
            // Weight defaults to 0 and gravity to -1, so a style without them leaves the child
            // unweighted and without a set gravity.
            linearLayoutParams.weight = arr.getFloat(6, 0f);
            linearLayoutParams.gravity = arr.getInt(7, -1);

        } finally {
            arr.recycle();
        }
        return linearLayoutParams;
    }

    /**
     * Resolves the attribute against the context's current theme and returns black when the theme
     * does not define it.
     */
    public static int getColorFromAttribute(int colorAttr, Context context) {
        TypedArray arr = context.obtainStyledAttributes(new int[] {colorAttr});

        try {
        return arr.getColor(0, Color.BLACK);
    } finally {
        arr.recycle();
    }
    }

    /**
     * The attribute is resolved against the context's theme; the result may be null when the theme
     * gives no drawable.
     */
    public static Drawable getDrawableFromAttribute(int drawableAttr, Context context) {
        TypedArray arr = context.obtainStyledAttributes(new int[] {drawableAttr});

        try {
            return arr.getDrawable(0);
        } finally {
            arr.recycle();
        }
    }

    public static Point convertDpsToScreenPixes(int width, int height) {
        return VistaApplication.getCurrent().convertDpsToScreenPixes(width, height);
    }

    public static Point convertDpsToScreenPixes(Point dpSize) {
        return VistaApplication.getCurrent().convertDpsToScreenPixes(dpSize);
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline, so 10 dp at 480 dpi gives 10 * 3 = 30 px.
     */
    public static float convertDpToPixelFloat(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static int convertDpToPixelInt(float dp, Context context) {
        // Truncates toward zero: 10.5 dp at 240 dpi is 15.75 px and becomes 15.
        return Float.valueOf(convertDpToPixelFloat(dp, context)).intValue();
    }

    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of convertDpToPixelFloat: 30 px at 480 dpi gives 10 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Measures the view to find its full height, then grows it from 0 to that height with a
     * duration proportional to the height.
     */
    public static void expand(final View view) {
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = view.getMeasuredHeight();

        // Height 0 is set before the view becomes visible, so the first frame shows nothing rather
        // than the full content.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height switches to WRAP_CONTENT instead of the measured
                // pixels, so later changes in content can still resize the view.
                view.getLayoutParams().height = interpolatedTime == 1
                                                ? ViewGroup.LayoutParams.WRAP_CONTENT
                                                : (int)(targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int)(targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    /**
     * Shrinks the view from its last measured height toward 0 and then hides it, again at one dp
     * per millisecond.
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    // On the last frame the view is made GONE instead of set to height 0, which
                    // removes it from layout.
                    view.setVisibility(View.GONE);
                }else{
                    view.getLayoutParams().height = initialHeight -(int)(initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        a.setDuration((int)(initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(a);
    }

    public static void tintDrawable(Drawable drawable, int tintColorId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop the colour is applied as a SRC_ATOP colour filter; from Lollipop on,
            // setTint is used. In both cases the argument is applied as a colour value.
            drawable.setColorFilter(tintColorId, PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable.setTint(tintColorId);
        }
    }

    /**
     * Blank text hides the label. Non-blank text is set and the label is shown, so a label
     * hidden earlier becomes visible again.
     */
    public static void setTextOrHide(TextView label, String text) {
        if (StringUtils.isBlank(text)) {
            label.setVisibility(View.GONE);
        } else {
            label.setText(text);
            label.setVisibility(View.VISIBLE);
        }
    }

    public static void applyTheme(SwipeRefreshLayout view, Context context) {
        // The refresh spinner takes its colour from the theme attribute, falling back to black if
        // the theme lacks it.
        view.setColorSchemeColors(getColorFromAttribute(R.attr.attr_color_bg_dark_highlight, context));
    }
}
