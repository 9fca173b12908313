/*
 * Connects the app-payment flow to the WeChat app. onCreate builds and registers the WeChat client
 * with the app id from payment settings, so it must run before checkProvider or launchPaymentApp,
 * which both use that client. checkProvider gates the payment on WeChat being installed and new
 * enough, otherwise showing a blocking dialog that stops the payment. launchPaymentApp turns the
 * launch data from the authorisation result into a WeChat payment request. onResume reads the
 * shared mAppPaymentState to continue, complete, stop or fail the payment when the screen comes
 * back.
 */
package nz.co.garlerex.android.movie.abc.feature.apppayment.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.feature.payments.models.WebPartialPayment;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.CompleteExternalPaymentOrderNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.StartExternalPaymentNotification;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaFragment;

import com.google.inject.Inject;
import unnamed.KeyValuePair;
import com.squareup.otto.Subscribe;

public class WeChatPaymentComponent extends AppPaymentComponent {
    /**
     * Payment method key, returned by getPaymentMethod and written as the CardType of the partial
     * payment.
     */
    public static final String WE_CHAT_MOBILE = "WeChatMobile";

    /**
     * Set in onCreate and null before it, so any method that calls it depends on onCreate having
     * run.
     */
    private IWXAPI mApi;

    @Inject
    private VistaApplication vistaApplication;

    @Override
    public View inflateView(final LayoutInflater inflater, final ViewGroup container) {
        return inflater.inflate(R.layout.wechat_payment_component, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
        Register We Chat API Provider When the Payment Component is Created.
         */
        String appId = mPaymentSettings.getPaymentWeChatAppId();
        // The client is built on the injected application object, and registerApp then registers
        // the same app id.
        mApi = WXAPIFactory.createWXAPI(vistaApplication, appId);
        mApi.registerApp(appId);

    }
    @Override
    public boolean checkProvider() {
        /*
        Check if WeChat is installed and if the API is supported.
         */
        if(mApi.isWXAppInstalled()){
            // minimum WeChat API level that supports payment
            boolean isPaySupported = mApi.getWXAppSupportAPI() >= 570425345;
            // Only this branch returns true; both failure branches show a dialog and then fall
            // through to return false.
            if(isPaySupported){
                return true;
            }else{
                // WeChat installed but no API
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.wechat).setMessage(R.string.wechat_version_error).setPositiveButton(R.string.wechat_close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onPaymentStopped();
                    }
                }).setCancelable(false).create();
                // The dialog cannot be cancelled, so it closes only through its button, which
                // stops the payment; checkProvider has already returned false by then.
                navigationController.showDialog(dialog);
            }
        }else{
            // WeChat not installed.
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.wechat).setMessage(R.string.wechat_not_installed).setPositiveButton(R.string.wechat_close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    onPaymentStopped();
                }
            }).setCancelable(false).create();
            navigationController.showDialog(dialog);
        }
        return false;
    }

    @Override
    public String getPaymentMethod() {
        return WE_CHAT_MOBILE;
    }

    @Override
    public void select() {
        super.select();
        // The pay button is shown only when a button manager has been supplied.
        if(buttonManager != null){
            buttonManager.showDefaultPayButton();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // States with no case here leave the component unchanged on resume.
        switch (mAppPaymentState.getState()) {
            // Casts the parent fragment to VistaFragment, so this component must be hosted inside
            // one.
            case Authorising:
                ((VistaFragment) getParentFragment()).showProgress();
               break;
            case Authorised:
                makeCompleteOrderCallIfAllowed();
                break;
            case AuthoriseCancelled:
                onPaymentStopped();
                break;
            case AuthoriseFailed:
                onPaymentFailed();
                break;
        }
    }

    /*
    WeChat payment parameters are available in the data returned by the Authorisation request.
    These parameters are copied into a Payment Request.
     */
    @Override
    public void launchPaymentApp() {
        // Keys are matched exactly and unknown keys are skipped. A repeated key keeps its last
        // value, and a missing key leaves that request field unset. For example, launch data
        // holding only "appid" and "sign" fills just appId and sign.
        PayReq mReq = new PayReq();
        List<KeyValuePair> list = mAppPaymentState.getResult().getApplicationLaunchData();
        for (KeyValuePair pair: list){
            switch(pair.getKey()){
                case "appid":
                    mReq.appId = pair.getValue();
                    // The app id is also recorded in the shared payment state, not only on the
                    // request.
                    mAppPaymentState.setAppId(mReq.appId);
                    break;
                case "partnerid":
                    mReq.partnerId = pair.getValue();
                    break;
                case "prepayid":
                    mReq.prepayId = pair.getValue();
                    break;
                case "noncestr":
                    mReq.nonceStr = pair.getValue();
                    break;
                case "timestamp":
                    mReq.timeStamp = pair.getValue();
                    break;
                case "package":
                    mReq.packageValue = pair.getValue();
                    break;
                case "sign":
                    mReq.sign = pair.getValue();
                    break;
                default:
                    break;
            }
        }
        // Send Payment Request
        mApi.sendReq(mReq);
    }

    @Override
    public PartialPayment getPaymentInfo(int applicationCost) {
        // The same cost is passed to the constructor and to setAmountInCents, so 1250 gives a
        // payment of 1250 cents titled with the WeChat string.
        WebPartialPayment payment = new WebPartialPayment(applicationCost);
        payment.setTitle(vistaApplication.getString(R.string.wechat));
        payment.CardType = WE_CHAT_MOBILE;
        payment.setAmountInCents(applicationCost);
        return payment;
    }

    @Override
    @Subscribe
    public void onStartExternalPaymentNotification(StartExternalPaymentNotification startExternalPaymentOrderNotification) {
        super.onStartExternalPaymentNotification(startExternalPaymentOrderNotification);
    }

    @Override
    @Subscribe
    public void onCompleteExternalPaymentOrderNotification(CompleteExternalPaymentOrderNotification completeExternalPaymentOrderNotification){
        super.onCompleteExternalPaymentOrderNotification(completeExternalPaymentOrderNotification);
    }
}
