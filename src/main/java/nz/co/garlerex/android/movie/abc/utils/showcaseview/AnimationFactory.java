/*
 * Package-private contract for showcase animations. It fades views in or out after a start delay,
 * with start or end callbacks, and moves the showcase target to a point.
 */
package nz.co.garlerex.android.movie.abc.utils.showcaseview;

import android.graphics.Point;
import android.view.View;

interface AnimationFactory {

    interface AnimationStartListener {
        public void onAnimationStart();
    }

    interface AnimationEndListener {
        public void onAnimationEnd();
    }

    void fadeInView(View view, long startDelay, AnimationStartListener listener);

    void fadeOutView(View view, long startDelay, AnimationEndListener listener);

    void animateTargetToPoint(ShowcaseView showcaseView, Point point);

}
