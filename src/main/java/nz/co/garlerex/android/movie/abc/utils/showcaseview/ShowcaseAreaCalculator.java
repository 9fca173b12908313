/*
 * Keeps the rectangle around the showcase shape, centred on the target point, and reports whether
 * a new position moved it.
 */
package nz.co.garlerex.android.movie.abc.utils.showcaseview;

import android.graphics.Rect;

class ShowcaseAreaCalculator {

    private final Rect mShowcaseRect;

    public ShowcaseAreaCalculator() {
        mShowcaseRect = new Rect();
    }

    /**
     * Work out the area of the main showcase shape
     *
     * @return If anything changed about the area of the showcase
     */
    public boolean calculateShowcaseRect(float x, float y, ShowcaseDrawer showcaseDrawer) {
        int cx = (int) x;
        int cy = (int) y;
        int width = showcaseDrawer.getShowcaseWidth();
        int height = showcaseDrawer.getShowcaseHeight();
        // Right and bottom come from the same centre, so only left and top are compared. Example:
        // x=100.7, y=50 with a 40x30 shape truncate to (100,50), giving the rect (80,35,120,65)
        // and true. Repeating the same call returns false. With odd sizes, integer halving makes
        // the rect one pixel smaller, so 41 gives a width of 40.
        if (mShowcaseRect.left != cx - width / 2 || mShowcaseRect.top != cy - height / 2) {
            mShowcaseRect.left = cx - width / 2;
            mShowcaseRect.top = cy - height / 2;
            mShowcaseRect.right = cx + width / 2;
            mShowcaseRect.bottom = cy + height / 2;
            return true;
        }
        return false;
    }

    public Rect getShowcaseRect() {
        return mShowcaseRect;
    }
}
