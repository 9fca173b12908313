/*
 * Plugs the Alipay app into the app-payment flow inherited from AppPaymentComponent, sharing
 * progress through the AppPaymentState in mAppPaymentState. checkProvider confirms the app is
 * installed; launchPaymentApp opens the checkout redirect URL; when the user comes back, onResume
 * advances the state from Authorising to Authorised and asks for the order to be completed. Any
 * launch failure resets the state and reports failure.
 */
package nz.co.garlerex.android.movie.abc.feature.apppayment.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.feature.payments.models.WebPartialPayment;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.CompleteExternalPaymentOrderNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.StartExternalPaymentNotification;

import com.squareup.otto.Subscribe;
import unnamed.StandardCheckoutResult;
import unnamed.StringUtils;

/**
 * Lets the user pay in the installed Alipay app. The server's redirect URL opens the app; when the
 * user comes back, the order details tell whether the payment went through.
 */
public class AlipayPaymentComponent extends AppPaymentComponent {
    /**
     * Used as both the payment method name and the partial payment's card type.
     */
    public static final String ALIPAY_MOBILE = "AlipayMobile";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    @Override
    public View inflateView(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.alipay_payment_component, container, false);
    }

    /**
     * Without the Alipay app a non-cancellable dialog is shown, whose button stops the payment.
     */
    @Override
    public boolean checkProvider() {
        // Null means the package is absent or has no launcher activity; either way the dialog is
        // shown and false returned.
        if (getActivity().getPackageManager().getLaunchIntentForPackage(ALIPAY_PACKAGE) != null) {
            return true;
        }
        // Not cancellable, so back cannot dismiss it; the only way out is the button, which stops
        // the payment through onPaymentStopped.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.alipay_heading).setMessage(R.string.alipay_not_installed).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                onPaymentStopped();
            }
        }).setCancelable(false).create();
        navigationController.showDialog(dialog);
        return false;
    }

    @Override
    public String getPaymentMethod() {
        return ALIPAY_MOBILE;
    }

    @Override
    public void select() {
        super.select();
        // buttonManager may be unset, so the default pay button is shown only when one exists.
        if (buttonManager != null) {
            buttonManager.showDefaultPayButton();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from Alipay: the app was launched, so the server is asked whether the order is paid.
        if (isOwnPayment() && mAppPaymentState.getState() == AppPaymentState.State.Authorising && mAppPaymentState.getResult() != null) {
            // Moving to Authorised before the completion call means a later onResume no longer
            // sees Authorising, so completion is requested at most once per return.
            mAppPaymentState.setState(AppPaymentState.State.Authorised);
            makeCompleteOrderCallIfAllowed();
        }
    }

    @Override
    public void launchPaymentApp() {
        StandardCheckoutResult result = mAppPaymentState.getResult();
        if (StringUtils.isEmpty(result.getRedirectUrl())) {
            mAppPaymentState.reset();
            onPaymentFailed();
            return;
        }
        try {
            // No package is set on the Intent, so any app that handles the URL may open it; if
            // none does, the catch below resets the state and fails the payment.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getRedirectUrl())));
        } catch (ActivityNotFoundException exception) {
            mAppPaymentState.reset();
            onPaymentFailed();
        }
    }

    @Override
    public PartialPayment getPaymentInfo(int applicationCost) {
        WebPartialPayment payment = new WebPartialPayment(applicationCost);
        payment.setTitle(getString(R.string.alipay_heading));
        payment.CardType = ALIPAY_MOBILE;
        return payment;
    }

    @Override
    @Subscribe
    public void onStartExternalPaymentNotification(StartExternalPaymentNotification startExternalPaymentNotification) {
        super.onStartExternalPaymentNotification(startExternalPaymentNotification);
    }

    @Override
    @Subscribe
    public void onCompleteExternalPaymentOrderNotification(CompleteExternalPaymentOrderNotification completeExternalPaymentOrderNotification) {
        super.onCompleteExternalPaymentOrderNotification(completeExternalPaymentOrderNotification);
    }
}
