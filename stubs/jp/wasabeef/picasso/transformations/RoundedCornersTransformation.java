/*
 * Stand-in for wasabeef's picasso-transformations RoundedCornersTransformation, which no registry that
 * this build reaches serves: a Picasso Transformation that draws the bitmap with the given corners
 * rounded. Only the members the app calls.
 */
package jp.wasabeef.picasso.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedCornersTransformation implements Transformation {

    /**
     * The library's CornerType also has OTHER_TOP_LEFT, OTHER_TOP_RIGHT, OTHER_BOTTOM_LEFT,
     * OTHER_BOTTOM_RIGHT, DIAGONAL_FROM_TOP_LEFT and DIAGONAL_FROM_TOP_RIGHT, which this stub
     * lacks.
     */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, BOTTOM, LEFT, RIGHT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        boolean left = cornerType == CornerType.ALL || cornerType == CornerType.LEFT;
        boolean right = cornerType == CornerType.ALL || cornerType == CornerType.RIGHT;
        boolean top = cornerType == CornerType.ALL || cornerType == CornerType.TOP;
        boolean bottom = cornerType == CornerType.ALL || cornerType == CornerType.BOTTOM;
        float r = radius;
        float[] radii = {
            corner(left || top || cornerType == CornerType.TOP_LEFT, r), corner(left || top || cornerType == CornerType.TOP_LEFT, r),
            corner(right || top || cornerType == CornerType.TOP_RIGHT, r), corner(right || top || cornerType == CornerType.TOP_RIGHT, r),
            corner(right || bottom || cornerType == CornerType.BOTTOM_RIGHT, r), corner(right || bottom || cornerType == CornerType.BOTTOM_RIGHT, r),
            corner(left || bottom || cornerType == CornerType.BOTTOM_LEFT, r), corner(left || bottom || cornerType == CornerType.BOTTOM_LEFT, r)
        };
        Path path = new Path();
        path.addRoundRect(new RectF(margin, margin, width - margin, height - margin), radii, Path.Direction.CW);
        new Canvas(out).drawPath(path, paint);
        source.recycle();
        return out;
    }

    private static float corner(boolean rounded, float radius) {
        return rounded ? radius : 0f;
    }

    @Override
    public String key() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType.name() + ")";
    }
}
