/*
 * Runs a whole-order payment through an external web page as a small state machine held in mStep.
 * startPayment asks the service task manager to start the external payment. The start notification
 * then opens WebPaymentActivity, onResume decides whether completion is under way once the page
 * closes, and the completion notification ends the flow as complete or failed. Each outcome is
 * reported through onPaymentStarted, onPaymentComplete, onPaymentFailed or onPaymentStopped. Every
 * path that ends the flow returns mStep to None, so a later startPayment starts from a clean
 * state.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.feature.payments.ExternalPaymentState;
import nz.co.garlerex.android.movie.abc.feature.payments.WebPaymentActivity;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.feature.payments.models.WebPartialPayment;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.CompleteExternalPaymentOrderNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.StartExternalPaymentNotification;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

/**
 * Pays for the whole order on the web payment provider's page: the server starts the external
 * payment, WebPaymentActivity shows the page, and the order is completed from the order details
 * once the page returns.
 */
public class WebPaymentComponent extends PaymentComponent {

    /**
     * None is idle. Starting waits for the start task. OnPaymentPage means the page was opened.
     * Completing means the completion task was running or reported a state that is neither
     * finished nor failed.
     */
    private enum Step {
        None,
        Starting,
        OnPaymentPage,
        Completing
    }

    @Inject
    private IServiceTaskManager mServiceTaskManager;

    @Inject
    private PaymentSettings mPaymentSettings;

    @Inject
    private ExternalPaymentState mExternalPaymentState;

    private RadioButton mRadioButton;

    /**
     * Other external payment components hear the same notifications; this one reacts only to the
     * payment it started.
     */
    private Step mStep = Step.None;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_component_web_payment, container, false);

        mRadioButton = (RadioButton) view.findViewById(R.id.fragment_component_web_payment_radio_button);
        mRadioButton.setChecked(isRadioButtonSelected());
        mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    notifyOnSelectedListener();
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the payment page: the page starts the completion when it reaches the return
        // URL; without that the user left the page and the payment stops.
        if (mStep == Step.OnPaymentPage) {
            // This check only sees a task that is still running. If the completion notification
            // already arrived, mStep is already None and this branch is skipped.
            if (mServiceTaskManager.taskIsRunning(CompleteExternalPaymentOrderNotification.class)) {
                mStep = Step.Completing;
            } else {
                mStep = Step.None;
                // Leaving the page is reported as a stop, not as a failure.
                onPaymentStopped();
            }
        }
    }

    @Override
    public void select() {
        super.select();
        if (buttonManager != null) {
            buttonManager.showDefaultPayButton();
        }
    }

    @Override
    public RadioButton getRadioButton() {
        return mRadioButton;
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    @Override
    public boolean processesPaymentItself() {
        return true;
    }

    @Override
    public void startPayment() {
        // The step is set before the task starts, so a start notification that arrives at once
        // already passes the Starting guard.
        mStep = Step.Starting;
        onPaymentStarted();
        // The shared ExternalPaymentState is reset before every new start.
        mExternalPaymentState.reset();
        mServiceTaskManager.startExternalPayment(getOrderState(), mPaymentSettings.getWebPaymentProvider(), false);
    }

    @Subscribe
    public void onStartExternalPaymentNotification(StartExternalPaymentNotification notification) {
        if (mStep != Step.Starting) {
            return;
        }
        TaskSuccessState state = notification.getState().state;
        // Finished means the server accepted the start, so the page opens. A state that is neither
        // Finished nor a failure leaves the step at Starting to wait for a later notification.
        if (state == TaskSuccessState.Finished) {
            mStep = Step.OnPaymentPage;
            // The step changes before the activity opens, so the onResume that runs on return sees
            // OnPaymentPage.
            WebPaymentActivity.open(getActivity());
        } else if (isFailure(state)) {
            mStep = Step.None;
            onPaymentFailed();
        }
    }

    @Subscribe
    public void onCompleteExternalPaymentOrderNotification(CompleteExternalPaymentOrderNotification notification) {
        // Completion is accepted both while the page is still open, since the page starts the
        // completion itself, and after onResume has moved the step to Completing.
        if (mStep != Step.OnPaymentPage && mStep != Step.Completing) {
            return;
        }
        TaskSuccessState state = notification.getState().state;
        if (state == TaskSuccessState.Finished) {
            mStep = Step.None;
            onPaymentComplete();
        } else if (isFailure(state)) {
            mStep = Step.None;
            onPaymentFailed();
        } else {
            // Any state that is neither Finished nor a failure keeps the flow waiting in
            // Completing.
            mStep = Step.Completing;
        }
    }

    /**
     * Only these three states count as failure, and both handlers treat every other state except
     * Finished as still in progress.
     */
    private static boolean isFailure(TaskSuccessState state) {
        return state == TaskSuccessState.FailedBadData
                || state == TaskSuccessState.FailedNetworkError
                || state == TaskSuccessState.FailedServerError;
    }

    @Override
    public boolean supportsPayment(PartialPayment partialPayment) {
        // Matches every WebPartialPayment, whatever its CardType.
        return partialPayment instanceof WebPartialPayment;
    }

    /**
     * The web page pays the whole amount due.
     */
    @Override
    public PartialPayment getPaymentInfo(int amountToPayInCents) {
        WebPartialPayment payment = new WebPartialPayment(amountToPayInCents);
        payment.setTitle(getString(R.string.web_payment_heading));
        // CardType is the configured provider, the same value passed to startExternalPayment.
        payment.CardType = mPaymentSettings.getWebPaymentProvider();
        return payment;
    }
}
