/*
 * Drawing contract for the showcase. It renders the shape into a bitmap buffer at a point and
 * scale, erases the buffer, copies it to a canvas, sets colours and reports the shape's size and
 * blocked radius.
 */
package nz.co.garlerex.android.movie.abc.utils.showcaseview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

interface ShowcaseDrawer {

    void drawShowcase(Bitmap buffer, float x, float y, float scaleMultiplier);

    void erase(Bitmap bitmapBuffer);

    void drawToCanvas(Canvas canvas, Bitmap bitmapBuffer);

    void setBackgroundColour(int color);

    void setShowcaseColour(int color);

    int getShowcaseWidth();

    int getShowcaseHeight();

    float getBlockedRadius();

}
