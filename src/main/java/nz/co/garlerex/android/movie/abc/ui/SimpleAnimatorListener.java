package nz.co.garlerex.android.movie.abc.ui;

import android.animation.Animator;

/**
 * No-op Animator.AnimatorListener: subclasses override only the callbacks they need.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
