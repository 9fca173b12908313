/*
 * Paints the coach mark into an offscreen bitmap for ShowcaseView. erase fills the bitmap with a
 * translucent background colour, drawShowcase strokes a ring and clears a circle inside it, and
 * drawToCanvas copies the result to the screen. Sizes are fixed in dp and converted to pixels
 * once; the colours can be changed through the setters.
 */
package nz.co.garlerex.android.movie.abc.utils.showcaseview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;

/**
 * Dims the whole buffer with the background colour and cuts a clear circle out of it at the
 * showcase point, ringed with the showcase colour.
 */
class StandardShowcaseDrawer implements ShowcaseDrawer {

    private static final float RADIUS_DP = 48;
    private static final float RING_DP = 4;

    private final Paint eraserPaint;
    private final Paint ringPaint;
    private final Paint basicPaint = new Paint();
    private final float radius;
    private final float ringWidth;
    /**
     * Black at alpha 200 of 255, so the screen below stays faintly visible.
     */
    private int backgroundColour = Color.argb(200, 0, 0, 0);

    StandardShowcaseDrawer(Resources resources) {
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS_DP, resources.getDisplayMetrics());
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RING_DP, resources.getDisplayMetrics());
        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR makes the drawn shape fully transparent in the buffer instead of painting over it,
        // which is why the drawing goes to a separate bitmap.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(Color.WHITE);
    }

    @Override
    public void drawShowcase(Bitmap buffer, float x, float y, float scaleMultiplier) {
        // A new Canvas wraps the buffer on each call, so the buffer must be a mutable bitmap.
        Canvas bufferCanvas = new Canvas(buffer);
        float scaledRadius = radius * scaleMultiplier;
        // The stroke is centred on its circle, so a radius of radius plus half the ring width puts
        // the ring just outside the cleared area. Example: at density 2, radius 96 px and ring 8
        // px, the ring runs from 96 to 104 px and the clear covers 0 to 96. The ring is drawn
        // first so the clear removes only what lies inside.
        bufferCanvas.drawCircle(x, y, scaledRadius + ringWidth / 2, ringPaint);
        bufferCanvas.drawCircle(x, y, scaledRadius, eraserPaint);
    }

    @Override
    public void erase(Bitmap bitmapBuffer) {
        bitmapBuffer.eraseColor(backgroundColour);
    }

    @Override
    public void drawToCanvas(Canvas canvas, Bitmap bitmapBuffer) {
        canvas.drawBitmap(bitmapBuffer, 0, 0, basicPaint);
    }

    @Override
    public void setBackgroundColour(int color) {
        backgroundColour = color;
    }

    @Override
    public void setShowcaseColour(int color) {
        ringPaint.setColor(color);
    }

    @Override
    public int getShowcaseWidth() {
        // The diameter at scale 1, without the ring; a 96 px radius gives 192.
        return (int) (radius * 2);
    }

    @Override
    public int getShowcaseHeight() {
        return (int) (radius * 2);
    }

    @Override
    public float getBlockedRadius() {
        // Also unscaled, whatever multiplier drawShowcase was given.
        return radius;
    }
}
