/*
 * Cuts the top and bottom edges of a LinearLayout into triangular teeth. init converts the tooth
 * size from dp to pixels and grows the padding. onSizeChanged rebuilds the outline path for each
 * new size, and draw clips the whole view to that path before anything is painted. The path is the
 * only shared state and always matches the last size reported.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

/**
 * A LinearLayout drawn like a ticket stub: its top and bottom edges are cut into small triangular
 * teeth, and background and children are clipped to that shape.
 */
public class JaggedEdgedLinearLayout extends LinearLayout {

    /**
     * Tooth size in dp, converted to pixels once in init.
     */
    private static final int TOOTH_WIDTH_DP = 12;
    private static final int TOOTH_HEIGHT_DP = 6;

    private final Path clipPath = new Path();
    private float toothWidth;
    private float toothHeight;

    public JaggedEdgedLinearLayout(Context context) {
        super(context);
        init();
    }

    public JaggedEdgedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JaggedEdgedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        toothWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TOOTH_WIDTH_DP, getResources().getDisplayMetrics());
        toothHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TOOTH_HEIGHT_DP, getResources().getDisplayMetrics());
        // The teeth are cut out of the padding, so content never sits under them.
        setPadding(getPaddingLeft(), getPaddingTop() + (int) toothHeight, getPaddingRight(), getPaddingBottom() + (int) toothHeight);
        // A ViewGroup marked will-not-draw can have draw skipped, with only its children
        // dispatched, which would bypass the clip in draw.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPath(w, h);
    }

    private void buildPath(int width, int height) {
        clipPath.reset();
        // The tooth count is the width over the tooth width, rounded and at least one; step then
        // spreads the teeth evenly so the last one ends exactly at the right edge. Example: teeth
        // 24 px wide on a 1000 px view give round(41.67) = 42 teeth of about 23.8 px.
        int teeth = Math.max(1, Math.round(width / toothWidth));
        float step = (float) width / teeth;
        // Top edge, left to right.
        clipPath.moveTo(0, toothHeight);
        for (int i = 0; i < teeth; i++) {
            // Each tooth rises to its tip at mid-step and falls back to toothHeight at the end of
            // the step.
            clipPath.lineTo(i * step + step / 2, 0);
            clipPath.lineTo((i + 1) * step, toothHeight);
        }
        // Bottom edge, right to left.
        clipPath.lineTo(width, height - toothHeight);
        for (int i = teeth; i > 0; i--) {
            clipPath.lineTo(i * step - step / 2, height);
            clipPath.lineTo((i - 1) * step, height - toothHeight);
        }
        clipPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping in draw rather than dispatchDraw clips the background as well as the children;
        // restoreToCount keeps the clip from reaching views drawn afterwards.
        int save = canvas.save();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the single-argument clipPath is used, since the Region.Op form is
            // deprecated there.
            canvas.clipPath(clipPath);
        } else {
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
        }
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
