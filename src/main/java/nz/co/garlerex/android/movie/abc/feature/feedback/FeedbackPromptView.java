/*
 * Inflates its binding into itself when constructed. setViewModel then binds the model and sends
 * the negative and positive buttons to its actions.
 */
package nz.co.garlerex.android.movie.abc.feature.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import nz.co.garlerex.android.movie.abc.databinding.FeedbackPromptViewBinding;

/**
 * The feedback prompt shown in a bottom sheet: a question and two buttons, which the view model
 * relabels as the prompt moves from question to question.
 */
public class FeedbackPromptView extends FrameLayout {

    private final FeedbackPromptViewBinding binding;

    public FeedbackPromptView(Context context) {
        super(context);
        binding = FeedbackPromptViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * The buttons do nothing until this runs, and calling it again replaces both listeners with
     * ones for the new model.
     */
    public void setViewModel(final FeedbackPromptViewModel viewModel) {
        binding.setViewModel(viewModel);
        binding.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.negativeAction();
            }
        });
        binding.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.positiveAction();
            }
        });
    }

    /**
     * Fades the next question in.
     */
    public void showNextText() {
        // Only starts a fade-in on the flipper; it does not change which child the flipper shows.
        binding.viewFlipper.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
    }

    public void hideNegativeButton() {
        // GONE, so the button also gives up its space in the layout.
        binding.negativeButton.setVisibility(View.GONE);
    }
}
