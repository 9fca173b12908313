/*
 * Gives a ShowcaseView the window point to highlight, recomputed on each call to getPoint, with
 * NONE as the case where nothing is highlighted.
 */
package nz.co.garlerex.android.movie.abc.utils.showcaseview.targets;

import android.graphics.Point;

/**
 * The point, in window coordinates, that a ShowcaseView highlights.
 */
public interface Target {

    /**
     * No highlight: the point lies far outside any screen, so only the dimmed overlay and the text
     * are shown.
     */
    Target NONE = new Target() {
        @Override
        public Point getPoint() {
            // A new Point on each call, so callers may change the returned object without touching
            // the constant.
            return new Point(1000000, 1000000);
        }
    };

    Point getPoint();
}
