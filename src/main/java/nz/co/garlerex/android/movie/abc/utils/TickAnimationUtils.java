/*
 * Animates a success tick on a PathView. On Lollipop and later it waits for the view's first
 * layout, keeps the PathView and the success text hidden, reveals them with a circular reveal from
 * the centre, and only then draws the tick. If disappearWhenEnd is set, both views are removed
 * once the tick finishes. On older versions the tick is drawn at once, with no reveal.
 */
package nz.co.garlerex.android.movie.abc.utils;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.eftimoff.androipathview.PathView;

public class TickAnimationUtils {

    /**
     * Timings chain in order: a 700 ms reveal delay, a 400 ms reveal, then a 500 ms tick, so the
     * tick finishes about 1.6 s after layout.
     */
    private static final int TICK_ANIMATION_DURATION_IN_MILLIS = 500;
    private static final int CIRCULAR_ANIMATION_DURATION_IN_MILLIS = 400;
    private static final int ANIMATION_DELAY_IN_MILLIS = 700;

    public static void animateView(final PathView view,
                                   final TextView successView,
                                   final int width,
                                   final int height,
                                   final boolean disappearWhenEnd) {
        final Path path = createTickPath(width, height);
        // Revealing from the centre out to the larger side always covers the corners. For a 100x60
        // view the corner is about 58 px from the centre, and the radius is 100.
        final int maxSize = Math.max(width, height);

        // We can add drawing circle + tick animation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removing the listener first makes only the first layout change start the
                    // animation. Later relayouts do not restart it.
                    v.removeOnLayoutChangeListener(this);
                    // Both views are hidden during the start delay and made visible in
                    // onAnimationStart, so nothing shows before the reveal begins.
                    view.setVisibility(View.INVISIBLE);
                    successView.setVisibility(View.INVISIBLE);
                    Animator animator = ViewAnimationUtils.createCircularReveal(
                            view, width / 2, height / 2, 0, maxSize);
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.setStartDelay(ANIMATION_DELAY_IN_MILLIS);
                    animator.setDuration(CIRCULAR_ANIMATION_DURATION_IN_MILLIS);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            view.setVisibility(View.VISIBLE);
                            successView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The tick path is set and animated only after the reveal has fully
                            // ended, so the tick is drawn onto the revealed view.
                            animateTick(view, path);
                            if (disappearWhenEnd) {
                                // Hidden once the tick has been drawn, not as it starts; the builder reads
                                // its end listener when the tick ends.
                                view.getPathAnimator().listenerEnd(new PathView.AnimatorBuilder.ListenerEnd() {
                                    @Override
                                    public void onAnimationEnd() {
                                        view.setVisibility(View.GONE);
                                        successView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    animator.start();

                }
            });
        } else {
            // We can add only tick
            animateTick(view, path);
        }
    }

    /**
     * Sets the path before starting the PathView's animator, because the animator traces whatever
     * path the view currently holds.
     */
    static void animateTick(PathView view, Path path) {
        view.setPath(path);
        view.getPathAnimator().duration(TICK_ANIMATION_DURATION_IN_MILLIS).interpolator(new DecelerateInterpolator()).start();
    }

    private static Path createTickPath(int width, int height) {
        Path path = new Path();
        // The points sit on a 36-unit grid scaled to the view. For a 72x72 view the tick runs
        // (12,36) to (30,54) to (60,24). Screen y grows downward, so the middle point is the low
        // corner of the check mark.
        path.moveTo(width * (6f / 36), height * (18f / 36));
        path.lineTo(width * (15f / 36), height * (27f / 36));
        path.lineTo(width * (30f / 36), height * (12f / 36));
        return (path);
    }
}
