/*
 * A view whose height follows its background's aspect ratio: it takes the width the parent offers
 * and scales the background's intrinsic height to match.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class BannerImageView extends View {

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable background = getBackground();
        // A width above zero is required because it is the divisor below.
        if (background != null && background.getIntrinsicWidth() > 0
                && background.getIntrinsicHeight() >= 0) {
            // The spec size is taken whatever the measure mode is.
            int originalWidth = MeasureSpec.getSize(widthMeasureSpec);

            int width = originalWidth;
            // A background with no intrinsic width (-1 or 0, such as a plain color) uses the
            // default measurement instead.
            int height = (width * background.getIntrinsicHeight()) / background.getIntrinsicWidth();
            // Example: a 1200 by 400 background in a 600-pixel-wide slot measures 600 by 200, and
            // the integer division rounds down.
            setMeasuredDimension(width, height);
        } else {
            // Without a usable background, the standard View measurement applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
