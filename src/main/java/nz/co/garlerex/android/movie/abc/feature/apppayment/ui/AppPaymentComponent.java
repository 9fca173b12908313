/*
 * Runs one payment made through an external payment app as a series of states kept in the shared
 * AppPaymentState. startPayment moves the state to Authorising and asks the service task manager
 * to start the external payment. The start notification then stores the server's result and calls
 * launchPaymentApp, or it resets the state and reports failure. Once something outside this class
 * has moved the state to Authorised, makeCompleteOrderCallIfAllowed moves it to Completing and
 * requests order completion. The completion notification resets the state and reports success or
 * failure. Every step first checks that the state's payment method matches this component's, so
 * components sharing the state ignore each other's payments.
 */
package nz.co.garlerex.android.movie.abc.feature.apppayment.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.PaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.CompleteExternalPaymentOrderNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.StartExternalPaymentNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import com.google.inject.Inject;
import unnamed.StandardCheckoutResult;

/**
 * Base of the payments made in another app. The server starts an in-app external payment and
 * returns the data that launches the app; once the app has authorised the payment, the order is
 * completed from the order details. Subclasses re-declare the two notification handlers with
 * {@code @Subscribe}, since the bus only finds handlers declared on the subscriber's own class.
 */
public abstract class AppPaymentComponent extends PaymentComponent {

    @Inject
    protected PaymentSettings mPaymentSettings;

    /**
     * Shared with every app payment component, so each handler must check ownership and state
     * before acting on it.
     */
    @Inject
    protected AppPaymentState mAppPaymentState;

    @Inject
    protected INavigationController navigationController;

    @Inject
    private IServiceTaskManager mServiceTaskManager;

    /**
     * Stays null when the inflated layout has no basic payment radio button, and getRadioButton
     * then returns null.
     */
    private RadioButton mRadioButton;

    /**
     * Supplies the component's layout; onCreateView looks in it for the basic payment radio button
     * and wires the button up only if it is there.
     */
    public abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    /**
     * True when the payment app can take the payment; otherwise the subclass tells the user why.
     */
    public abstract boolean checkProvider();

    /**
     * Stored in the state and compared with equals in isOwnPayment, so it must not be null and
     * must return the same value on every call.
     */
    public abstract String getPaymentMethod();

    /**
     * Hands the launch data in the payment state to the payment app.
     */
    public abstract void launchPaymentApp();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container);

        mRadioButton = (RadioButton) view.findViewById(R.id.fragment_component_basic_payment_radio_button);
        if (mRadioButton != null) {
            // Checked before the listener is attached, so restoring the selection does not notify
            // the selected listener a second time.
            mRadioButton.setChecked(isRadioButtonSelected());
            mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only checking notifies; the uncheck that follows choosing another method is
                    // ignored.
                    if (isChecked) {
                        notifyOnSelectedListener();
                    }
                }
            });
        }

        return view;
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
    public boolean supportsPayment(PartialPayment partialPayment) {
        return false;
    }

    @Override
    public void startPayment() {
        if (!checkProvider()) {
            // A failed provider check leaves the shared state as it was and starts no task.
            return;
        }

        // The state is cleared and tagged with this method before the task starts, so the start
        // notification finds its own payment in Authorising with no stored result.
        mAppPaymentState.reset();
        mAppPaymentState.setPaymentMethod(getPaymentMethod());
        mAppPaymentState.setState(AppPaymentState.State.Authorising);
        onPaymentStarted();
        // The outcome comes back through onStartExternalPaymentNotification.
        mServiceTaskManager.startExternalPayment(getOrderState(), getPaymentMethod(), true);
    }

    /**
     * True when the payment in the state was started by this component.
     */
    protected final boolean isOwnPayment() {
        return getPaymentMethod().equals(mAppPaymentState.getPaymentMethod());
    }

    /**
     * Completes the order once the app has authorised this component's payment; does nothing in
     * any other state, so a repeated call does not complete the order twice.
     */
    protected void makeCompleteOrderCallIfAllowed() {
        // This class never sets Authorised, so the call goes ahead only after other code has moved
        // the state there.
        if (!isOwnPayment() || mAppPaymentState.getState() != AppPaymentState.State.Authorised) {
            return;
        }
        // Moves to Completing even when a completion task is already running, so that running
        // task's notification is still accepted.
        mAppPaymentState.setState(AppPaymentState.State.Completing);
        // Keeps a second completion task from starting alongside one that is still running.
        if (!mServiceTaskManager.taskIsRunning(CompleteExternalPaymentOrderNotification.class)) {
            mServiceTaskManager.completeExternalPaymentForOrder(getOrderState());
        }
    }

    public void onStartExternalPaymentNotification(StartExternalPaymentNotification startExternalPaymentNotification) {
        // A stored result means the app was already launched, so a repeated Finished notification
        // does not launch it again.
        if (!isOwnPayment() || mAppPaymentState.getState() != AppPaymentState.State.Authorising || mAppPaymentState.getResult() != null) {
            return;
        }

        TaskSuccessState state = startExternalPaymentNotification.getState().state;
        if (state == TaskSuccessState.Finished) {
            ServiceOperation.OperationResult result = startExternalPaymentNotification.getLastResultOrDefault();
            // The result's data must be a StandardCheckoutResult for this cast; a Finished task
            // with no last result, or with null data, falls into the failure branch just below.
            mAppPaymentState.setResult(result != null ? (StandardCheckoutResult) result.getData() : null);
            if (mAppPaymentState.getResult() == null) {
                mAppPaymentState.reset();
                onPaymentFailed();
                return;
            }
            launchPaymentApp();
        } else if (isFailure(state)) {
            mAppPaymentState.reset();
            onPaymentFailed();
        }
    }

    public void onCompleteExternalPaymentOrderNotification(CompleteExternalPaymentOrderNotification completeExternalPaymentOrderNotification) {
        // After a reset to Idle, repeated completion notifications fail this check and are
        // ignored.
        if (!isOwnPayment() || mAppPaymentState.getState() != AppPaymentState.State.Completing) {
            return;
        }

        TaskSuccessState state = completeExternalPaymentOrderNotification.getState().state;
        if (state == TaskSuccessState.Finished) {
            mAppPaymentState.reset();
            onPaymentComplete();
        } else if (isFailure(state)) {
            mAppPaymentState.reset();
            onPaymentFailed();
        }
    }

    /**
     * Only these three count as failure, and both handlers ignore every other state that is not
     * Finished.
     */
    private static boolean isFailure(TaskSuccessState state) {
        return state == TaskSuccessState.FailedBadData
                || state == TaskSuccessState.FailedNetworkError
                || state == TaskSuccessState.FailedServerError;
    }
}
