/*
 * Compound view that inflates the rating layout, binds a vote callback and a film into it, and
 * shows or hides the overlay that holds the thumbs buttons. Visibility is set on the parent of the
 * binding root, not on the root itself, so that parent must be a View. An animated show fades the
 * container in while both buttons shrink from double size to normal. An animated hide runs the
 * reverse and sets the parent GONE when it ends. Both use 400 ms with a decelerating curve.
 */
package nz.co.garlerex.android.movie.abc.feature.youtube;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.databinding.RatingViewBinding;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.ui.SimpleAnimatorListener;

public class RatingView extends LinearLayout implements IRatingVoteActions {

    /**
     * Buttons start at this scale when shown and end at it when hidden, so they appear to zoom in
     * from, or out to, 2x.
     */
    private static final float RATE_BUTTON_INITIAL_SCALE = 2f;
    private static final int ANIMATION_TIME_IN_MILLIS = 400;

    RatingViewBinding binding;

    public RatingView (Context context) {
        super(context);
        initView();
    }

    public RatingView (Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RatingView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatingView (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        binding = RatingViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        Injection.getInjector().injectMembers(this);
    }

    /**
     * Hands the vote callbacks and film to the generated binding, where the layout's binding
     * expressions read them.
     */
    public void bindVariables(final IRatingVoteCallbacks ratingVoteCallbacks, final Film film) {
        binding.setRatingVote(ratingVoteCallbacks);
        binding.setFilm(film);
    }

    @Override
    public void showRateTrailerOverlay(final boolean animated) {
        // Without animation alpha and scale are reset to their shown values and visibility changes
        // at once.
        if (!animated) {
            binding.ratingContainer.setAlpha(1f);
            binding.thumbsUpButton.setScaleX(1f);
            binding.thumbsUpButton.setScaleY(1f);
            binding.thumbsDownButton.setScaleX(1f);
            binding.thumbsDownButton.setScaleY(1f);
            ((View) binding.getRoot().getParent()).setVisibility(View.VISIBLE);
        } else {
            // The fade from 0 to 1 and the two button scales play together in one AnimatorSet, so
            // the duration and interpolator set on the set apply to all three.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(binding.ratingContainer, View.ALPHA, 0f, 1f);
            ObjectAnimator thumbsUpAnim = createScaleAnimatorForShow(binding.thumbsUpButton);
            ObjectAnimator thumbsDownAnim = createScaleAnimatorForShow(binding.thumbsDownButton);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(ANIMATION_TIME_IN_MILLIS);
            set.setInterpolator(new DecelerateInterpolator());
            // The parent becomes visible at the start so the fade can be seen; the end handler
            // sets it visible again.
            set.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    ((View)binding.getRoot().getParent()).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ((View)binding.getRoot().getParent()).setVisibility(View.VISIBLE);
                }
            });
            set.playTogether(alphaAnim, thumbsUpAnim, thumbsDownAnim);
            set.start();
        }
    }

    @Override
    public void hideRateTrailerOverlay(boolean animated) {
        if (!animated) {
            ((View) binding.getRoot().getParent()).setVisibility(View.GONE);
        } else {
            // Reverse of the show animation: alpha goes from 1 to 0 while the buttons grow from 1x
            // to 2x.
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(binding.ratingContainer, View.ALPHA, 1f, 0f);
            ObjectAnimator thumbsUpAnim = createScaleAnimatorForHide(binding.thumbsUpButton);
            ObjectAnimator thumbsDownAnim = createScaleAnimatorForHide(binding.thumbsDownButton);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(ANIMATION_TIME_IN_MILLIS);
            set.setInterpolator(new DecelerateInterpolator());
            // The parent is hidden only at the end, so the fade and zoom stay visible while they
            // run; with no animation it is hidden at once.
            set.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ((View)binding.getRoot().getParent()).setVisibility(View.GONE);
                }
            });
            set.playTogether(alphaAnim, thumbsUpAnim, thumbsDownAnim);
            set.start();
        }
    }

    /**
     * Scales X and Y together from 2 to 1 on a single animator; for example, a 40 px button
     * appears at 80 px and shrinks to 40 px.
     */
    private static ObjectAnimator createScaleAnimatorForShow(View button) {
        PropertyValuesHolder xSize = PropertyValuesHolder.ofFloat(View.SCALE_X, RATE_BUTTON_INITIAL_SCALE, 1f);
        PropertyValuesHolder ySize = PropertyValuesHolder.ofFloat(View.SCALE_Y, RATE_BUTTON_INITIAL_SCALE, 1f);
        return ObjectAnimator.ofPropertyValuesHolder(button, xSize, ySize);
    }

    /**
     * Mirror of the show scale, from 1 up to 2, which leaves the button at double size once
     * hidden; the non-animated show resets it to 1.
     */
    private static ObjectAnimator createScaleAnimatorForHide(View button) {
        PropertyValuesHolder xSize = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, RATE_BUTTON_INITIAL_SCALE);
        PropertyValuesHolder ySize = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, RATE_BUTTON_INITIAL_SCALE);
        return ObjectAnimator.ofPropertyValuesHolder(button, xSize, ySize);
    }
}
