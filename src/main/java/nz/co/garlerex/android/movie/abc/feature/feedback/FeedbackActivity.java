/*
 * Builds the form's view model from the injected services, with this activity as its events
 * listener and a navigator tied to this activity. It binds the model to the layout and sends
 * submit taps to it. A failed send comes back through onSubmitFailed and is shown by the error
 * presenter.
 */
package nz.co.garlerex.android.movie.abc.feature.feedback;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.analytics.IAnalyticsService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.databinding.ActivityFeedbackBinding;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.ui.activities.VistaActivity;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;

import com.google.inject.Inject;

/**
 * The feedback form: an email address and a message, sent through the feedback service. After a
 * successful send the form shows its "sent" state and the button closes it.
 */
public class FeedbackActivity extends VistaActivity implements FeedbackViewModelEvents {

    @Inject
    private LoyaltyService loyaltyService;

    @Inject
    private FeedbackService feedbackService;

    @Inject
    private IAnalyticsService analyticsService;

    @Inject
    private StringResources stringResources;

    @Inject
    private IErrorPresenter errorPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityFeedbackBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        // The navigator holds this activity, so its showSuccessfulScreen finds the path view and
        // the sent text in this layout.
        final FeedbackViewModel viewModel = new FeedbackViewModel(loyaltyService,
                feedbackService,
                analyticsService,
                this,
                stringResources,
                new FeedbackNavigatorImpl(this));
        binding.setViewModel(viewModel);

        // The "sent" state stays hidden until the feedback has been sent.
        binding.pathView.setVisibility(View.GONE);
        // The text is set now but stays hidden until showSuccessfulScreen makes it visible.
        binding.textviewFeedbackSent.setText(R.string.feedback_sent);
        binding.textviewFeedbackSent.setVisibility(View.GONE);

        binding.buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap goes to submitAction, which decides whether to send or to close the
                // form.
                viewModel.submitAction();
            }
        });
    }

    @Override
    public void onSubmitFailed(String failMessage) {
        // The view model's failure message is shown exactly as given.
        errorPresenter.showError(failMessage);
    }
}
