/*
 * Counts down the time left to finish an order and shows it in an optional text view. When time
 * runs out, it closes the screen or shows a timeout dialog. The deadline lives in OrderState, so
 * startTimer and resumeTimer work out the remaining time from it whenever a screen builds a new
 * instance. Each instance listens on the event bus and counts order requests still in flight, so
 * an expiry during a pending request shows no dialog. Callers must pass the instance to
 * cancelTimer to stop ticking and leave the bus.
 */
package nz.co.garlerex.android.movie.abc.utils;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.alerts.AlertManager;
import nz.co.garlerex.android.movie.abc.alerts.AlertType;
import nz.co.garlerex.android.movie.abc.androidpay.ConfirmationActivity;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.filter.FilterActivity;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.CompleteExternalPaymentOrderNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.PartialPaymentsNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.RemoveVoucherNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.SetConcessionsForOrderNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.StartExternalPaymentNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.UpdateMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.ValidateVoucherNotification;
import nz.co.garlerex.android.movie.abc.ui.fragments.dialog.AlertDialogTimeoutFragment;

import unnamed.StringUtils;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import org.joda.time.DateTime;
import unnamed.Logger2;

public class OrderTimeout {

    /**
     * Sentinel passed to updateText to show only the saved original text, with no time.
     */
    private static final int NoTimeOut = -1;

    TextView textView;

    @Inject
    private BusInterface bus;

    @Inject
    private AlertManager alertManager;

    private final CountDownTimer countDownTimer;

    private boolean addCarriageReturn;
    private boolean useFormattedText = true;
    /**
     * Tracks bus registration so cancelTimer unregisters at most once, even if it is called
     * repeatedly.
     */
    private boolean registered;

    /**
     * Raised by Started or Running task notifications and lowered by finished or failed ones;
     * onFinish shows the dialog only when this is zero or less.
     */
    int numOfResponsesPending = 0;

    private OrderTimeout(final FragmentManager fragmentManager, final OrderState orderState, final TextView textView, final Context context, long remainingTimeInMillis, boolean addCarriageReturn) {
        // Injection must run first, because bus is null until injected and is registered on the
        // next line.
        Injection.getInjector().injectMembers(this);
        bus.register(this);
        registered = true;
        this.textView = textView;
        this.addCarriageReturn = addCarriageReturn;
        // Shows the starting time right away, before the timer's first tick, and saves the
        // original text as the restorable tag.
        updateText(this.textView, remainingTimeInMillis);
        // Ticks once per second until the remaining milliseconds run out.
        countDownTimer = new CountDownTimer(remainingTimeInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // If the order has ended elsewhere, the timer stops itself and puts back the
                // original text saved in the tag.
                if (!orderState.orderInProgress()) {
                    cancelTimer(OrderTimeout.this);
                    if (textView != null) {
                        Object tag = textView.getTag(R.id.RestorableTextTag);
                        if (tag != null) {
                            textView.setText((String) tag);
                            return;
                        }
                    }
                }
                updateText(textView, millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // On the filter or confirmation screen the activity just closes. Elsewhere the
                // dialog needs zero pending responses; if any are pending, nothing happens here.
                if (context instanceof FilterActivity || context instanceof ConfirmationActivity) {
                    ((Activity) context).finish();
                } else if (numOfResponsesPending <= 0) {
                    // There are no pending responses
                    updateText(textView, 0);
                    OrderTimeout.resetAndShowDialog(context, fragmentManager);
                }
            }
        }.start();
    }

    public static OrderTimeout resumeTimer(final FragmentManager fragmentManager, final OrderState orderState, final PaymentSettings paymentSettings, TextView textView, final Context context, boolean addCarriageReturn) {
        // Resumes only when a deadline was stored earlier; otherwise it returns null without
        // starting a new one.
        return (orderState.getOrderTimeoutDateTime().getValue() != null) ? startTimer(fragmentManager, orderState, paymentSettings, textView, context, addCarriageReturn) : null;
    }

    public static OrderTimeout startTimer(final FragmentManager fragmentManager, final OrderState orderState, final PaymentSettings paymentSettings, TextView textView, final Context context, boolean addCarriageReturn) {
        OrderTimeout orderTimeout = null;

        // Starts nothing and returns null when the timer setting is off, in the food and drink
        // flow, or when orderInProgressAndUserSelectedAtLeastOneTicketOrOneConcession is false.
        if (paymentSettings.isShowOrderTimer() && !orderState.isFoodAndDrinkFlow() && orderState.orderInProgressAndUserSelectedAtLeastOneTicketOrOneConcession()) {
            long remainingTime = retrieveRemainingTimeInMillis(orderState, paymentSettings);
            // A deadline already passed gives zero or a negative value, so the flow ends at once
            // instead of counting.
            if (remainingTime > 0) {
                orderTimeout = new OrderTimeout(fragmentManager, orderState, textView, context, remainingTime, addCarriageReturn);
            } else if (context instanceof FilterActivity || context instanceof ConfirmationActivity) {
                ((Activity) context).finish();
            } else {
                OrderTimeout.resetAndShowDialog(context, fragmentManager);
            }
        }
        return orderTimeout;
    }

    public static void cancelTimer(OrderTimeout orderTimeout) {
        if (orderTimeout != null) {
            // Stops the countdown, leaves the bus, and restores the view's original text by
            // passing the no-timeout sentinel.
            orderTimeout.countDownTimer.cancel();
            if (orderTimeout.registered) {
                orderTimeout.bus.unregister(orderTimeout);
                orderTimeout.registered = false;
            }
            orderTimeout.updateText(orderTimeout.textView, -1);
        }
    }

    public static void cancelTimerAndResetDateStamp(OrderTimeout orderTimeout, OrderState orderState) {
        cancelTimer(orderTimeout);
        // Clearing the stored deadline makes the next startTimer begin a fresh full time limit.
        persistNewTimeoutValue(orderState, null);
    }

    private static void persistNewTimeoutValue(OrderState orderState, DateTime timeout) {
        orderState.getOrderTimeoutDateTime().setValue(timeout);
    }

    public static int resetTimeoutValue(final OrderState orderState, final PaymentSettings paymentSettings) {
        // Example: a 600 second limit gives 600000 ms and a deadline ten minutes from now; limits
        // above Integer.MAX_VALUE / 1000 seconds overflow int.
        int remainingTimeMillis = paymentSettings.getOrderTimeLimitInSeconds() * 1000;
        OrderTimeout.persistNewTimeoutValue(orderState, DateTime.now().plus(remainingTimeMillis));
        return remainingTimeMillis;
    }

    public static int retrieveRemainingTimeInMillis(final OrderState orderState, final PaymentSettings paymentSettings) {
        // Subtracts now from the stored deadline and narrows the result to int. With no deadline,
        // it stores a new one as a side effect and returns the full limit.
        return (orderState.getOrderTimeoutDateTime().getValue() != null)
                ? (int) orderState.getOrderTimeoutDateTime().getValue().minus(DateTime.now().getMillis()).getMillis()
                : resetTimeoutValue(orderState, paymentSettings);
    }

    static void resetAndShowDialog(final Context context, final FragmentManager fragmentManager) {
        try {
            String title = context.getString(R.string.alert_sessionTimedOut_Header);
            String message = context.getString(R.string.alert_sessionTimedOut_Message);
            final AlertType alertType = AlertType.BUCKET_A;
            final String tag = "tag";
            // Showing a dialog fragment after the host has saved its state throws
            // IllegalStateException; here it is logged and the dialog is skipped.
            AlertDialogTimeoutFragment.newInstance(title, message, false, alertType).show(fragmentManager, tag);
        } catch (IllegalStateException e) {
            Logger2.d("Can't display timeout dialog", e);
        }
    }

    private static String formatMinutesColonSeconds(long millis) {
        final String format = "%d:%02d";
        // Locale.UK keeps plain ASCII digits whatever the device language.
        final Locale locale = Locale.UK;
        final long mins = TimeUnit.MILLISECONDS.toMinutes(millis);
        // Seconds are the remainder after whole minutes: 125000 ms gives 2 minutes and 5 seconds,
        // shown as 2:05. From 100 minutes on, truncation drops trailing characters, so 100:00
        // becomes 100:0.
        final long secs = TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis));

        // Truncate to 5 characters
        return org.apache.commons.lang3.StringUtils.truncate(String.format(locale, format, mins, secs), 5);
    }

    public void setUseFormattedText(boolean useFormattedText) {
        // When on, the time is wrapped in the remaining-time string resource, and an empty
        // original text suppresses any update.
        this.useFormattedText = useFormattedText;
    }

    @Subscribe
    public void onSetConcessionsForOrderNotification(SetConcessionsForOrderNotification notification) {
        // Each subscribed handler passes its task state to processNotification; Otto delivers them
        // only while the instance is registered.
        processNotification(notification.getState().state);
    }

    @Subscribe
    public void onRemoveVoucherNotification(RemoveVoucherNotification notification) {
        processNotification(notification.getState().state);
    }

    @Subscribe
    public void onValidateVoucherNotification(ValidateVoucherNotification notification) {
        processNotification(notification.getState().state);
    }

    @Subscribe
    public void onCompleteWebPaymentOrderNotification(CompleteExternalPaymentOrderNotification notification) {
        processNotification(notification.getState().state);
    }

    @Subscribe
    public void onUpdateMemberNotification(UpdateMemberNotification notification) {
        processNotification(notification.getState().state);
    }

    @Subscribe
    public void onPartialPaymentsNotification(PartialPaymentsNotification notification) {
        processNotification(notification.getState().state);
    }

    @Subscribe
    public void onStartExternalPaymentNotification(StartExternalPaymentNotification notification) {
        processNotification(notification.getState().state);
    }

    private void processNotification(TaskSuccessState successState) {
        switch (successState) {
            case Started:
            case Running:
                numOfResponsesPending++;
                break;
            case Finished:
            case FailedNetworkError:
            case FailedServerError:
            case FailedBadData:
                numOfResponsesPending--;
                break;
            default:
                break;
        }
    }

    public void setAddCarriageReturn(boolean addCarriageReturn) {
        // Chooses a line break or a space between the original text and the time.
        this.addCarriageReturn = addCarriageReturn;
    }

    final void updateText(TextView textView, long millisUntilFinish) {
        if (textView != null) {
            Context context = textView.getContext();
            StringBuilder sb = new StringBuilder();

            // The first call saves the view's current text as the tag, so later calls rebuild from
            // it instead of stacking times.
            if (textView.getTag(R.id.RestorableTextTag) == null) {
                textView.setTag(R.id.RestorableTextTag, textView.getText().toString());
            }

            String prefix = (String) textView.getTag(R.id.RestorableTextTag);
            // With formatted text on and an empty original text, the view is left untouched.
            if (!(StringUtils.isEmpty(prefix) && useFormattedText)) {
                sb.append(prefix);

                // Example: original text Pay, 65000 ms, a space separator and the plain format
                // give Pay 1:05; the sentinel leaves just Pay.
                if (millisUntilFinish != NoTimeOut) {
                    if (sb.length() > 0) {
                        sb.append(addCarriageReturn ? "\n" : " ");
                    }
                    String formattedTime = formatMinutesColonSeconds(millisUntilFinish);
                    sb.append(useFormattedText ? context.getString(R.string.orderTime_remaining_format, formattedTime) : formattedTime);
                }
                textView.setText(sb);
            }
        }
    }
}
