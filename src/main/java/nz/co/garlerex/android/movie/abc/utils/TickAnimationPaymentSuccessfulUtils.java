/*
 * Plays a payment-success animation: a circular reveal, then a drawn tick path, then optionally a
 * fade-out of the background before the callback runs. animateView stores the views and the
 * disappear flag in fields that animateTick reads later, so each instance should drive one
 * animation at a time. The callback fires only when disappearAfterEnd is true, once the fade has
 * finished.
 */
package nz.co.garlerex.android.movie.abc.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.graphics.Path;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eftimoff.androipathview.PathView;

public class TickAnimationPaymentSuccessfulUtils {

    /**
     * Timings in milliseconds: the reveal starts 700 ms after layout and runs 400 ms, the tick
     * draws in 500 ms, and the fade waits 3000 ms and then runs 2000 ms.
     */
    private static final int TICK_ANIMATION_DURATION_IN_MILLIS = 500;
    private static final int FADE_ANIMATION_DURATION_IN_MILLIS = 2000;
    private static final int ANIMATION_DELAY_IN_MILLIS = 700;
    private static final int ANIMATION_FADE_DELAY_IN_MILLIS = 3000;
    private static final int CIRCULAR_ANIMATION_DURATION_IN_MILLIS = 400;

    private PathView pathView;
    private TextView successText;
    LinearLayout background;

    boolean disappearWhenEnd;

    public void animateView(final PathView view, final TextView successText,
                            final LinearLayout background, final int width, final int height,
                            boolean disappearAfterEnd, final PaymentAnimationCallback callback) {
        final Path tickPath = createTickPath(width, height);
        disappearWhenEnd = disappearAfterEnd;
        this.pathView = view;
        this.successText = successText;
        this.background = background;
        // The reveal radius is the longer side: 200 by 120 gives 200, which covers the corners,
        // only about 117 px from the centre (100, 60).
        final int max = Math.max(width, height);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The reveal starts on the next layout change after this call, once the view has been
            // laid out.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed at once so that later layout passes do not restart the reveal.
                    v.removeOnLayoutChangeListener(this);

                    // Hidden during the 700 ms start delay so nothing shows before the reveal
                    // begins; onAnimationStart makes the views visible again.
                    view.setVisibility(View.INVISIBLE);
                    successText.setVisibility(View.INVISIBLE);
                    background.setVisibility(View.INVISIBLE);

                    Animator anim = ViewAnimationUtils.createCircularReveal(view, width / 2, height / 2, 0.0f, max);
                    anim.setInterpolator(new AccelerateInterpolator());
                    anim.setStartDelay(ANIMATION_DELAY_IN_MILLIS);
                    anim.setDuration(CIRCULAR_ANIMATION_DURATION_IN_MILLIS);
                    anim.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                            view.setVisibility(View.VISIBLE);
                            successText.setVisibility(View.VISIBLE);
                            background.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The tick is drawn only after the reveal ends.
                            animateTick(view, tickPath, callback);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }

                    });
                    anim.start();
                }

            });
        } else {
            animateTick(view, tickPath, callback);
        }
    }

    final void animateTick(PathView view, Path tickPath, final PaymentAnimationCallback callback) {
        view.setPath(tickPath);
        view.getPathAnimator()
                .duration(TICK_ANIMATION_DURATION_IN_MILLIS)
                .listenerEnd(new PathView.AnimatorBuilder.ListenerEnd() {
                    @Override
                    public void onAnimationEnd() {
                        // Without disappearWhenEnd, the background stays visible and the callback
                        // is never called.
                        if (disappearWhenEnd) {
                            background.animate().alpha(0.0f).setStartDelay(ANIMATION_FADE_DELAY_IN_MILLIS).setDuration(FADE_ANIMATION_DURATION_IN_MILLIS).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // Set to GONE after the fade so the transparent background no
                                    // longer takes layout space, and then the caller is notified.
                                    background.setVisibility(View.GONE);
                                    callback.onAnimationSuccessful();
                                }
                            });
                        }
                    }
                })
                .interpolator(new DecelerateInterpolator())
                .start();
    }

    private Path createTickPath(int width, int height) {
        Path path = new Path();
        // Points are fractions of the view size: for 120 by 120 they are (20,60), (50,90) and
        // (100,40), a short stroke down and then a longer stroke up.
        path.moveTo(0.16666667f * width, 0.5f * height);
        path.lineTo(0.41666666f * width, 0.75f * height);
        path.lineTo(0.8333333f * width, 0.33333334f * height);
        return path;
    }

    public interface PaymentAnimationCallback {
        void onAnimationSuccessful();
    }
}
