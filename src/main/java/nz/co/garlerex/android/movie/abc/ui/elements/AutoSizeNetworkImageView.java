package nz.co.garlerex.android.movie.abc.ui.elements;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;

/**
 * This class is a subclass of NetworkImageView that can size itself based on loaded bitmap.
 * MeasureSpec restrictions are observed.
 * Will revert to the default behaviour if either the width or height of the loaded bitmap is 0.
 */
public class AutoSizeNetworkImageView extends NetworkImageView {

    private int mBitmapWidth;
    private int mBitmapHeight;

    public AutoSizeNetworkImageView(Context context) {
        this(context, null);
    }

    public AutoSizeNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Falls back to the parent's measuring while no bitmap is set or the bitmap has a zero
        // side, which also keeps the ratio below from dividing by zero.
        if (mBitmapWidth == 0 || mBitmapHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        else {
            final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
            final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

            final int setHeight = heightSize;
            final int setWidth = widthSize;

            // When both sides are fixed by the parent the bitmap's shape is ignored and the given
            // sizes are used as they are.
            if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
                setMeasuredDimension(setWidth, setHeight);
            }
            else {
                // Width over height, e.g. a 400x200 bitmap gives 2.0.
                final double bitmapProportions = (double) mBitmapWidth / (double) mBitmapHeight;

                int newWidth;
                if (widthMode == View.MeasureSpec.EXACTLY) {
                    newWidth = widthSize;
                }
                else if (widthMode == View.MeasureSpec.AT_MOST) {
                    // Width follows the offered height at the bitmap's ratio, capped by the width
                    // limit: heightSize 300 at ratio 2.0 gives 600, trimmed to a widthSize of 500.
                    // With no height offered, the bitmap's own width is used within the limit.
                    newWidth = heightMode == View.MeasureSpec.UNSPECIFIED
                            ? Math.min(mBitmapWidth, widthSize)
                            : Math.min((int) (heightSize * bitmapProportions), widthSize);
                }
                else {
                    // UNSPECIFIED width takes the bitmap's own pixel width.
                    newWidth = mBitmapWidth;
                }

                int newHeight;
                if (heightMode == View.MeasureSpec.EXACTLY) {
                    newHeight = heightSize;
                }
                else if (heightMode == View.MeasureSpec.AT_MOST) {
                    // Height follows the offered width at the ratio, capped by the height limit:
                    // widthSize 500 at ratio 2.0 gives 250.
                    newHeight = Math.min((int) (widthSize / bitmapProportions), heightSize);
                }
                else {
                    newHeight = mBitmapHeight;
                }

                setMeasuredDimension(newWidth, newHeight);
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm == null) {
            mBitmapHeight = mBitmapWidth = 0;
        } else {
            mBitmapWidth = bm.getWidth();
            mBitmapHeight = bm.getHeight();
        }
    }
}
