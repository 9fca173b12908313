/*
 * Decides whether the payment page shows the Android Pay wallet fragment, a setup button or an
 * error. It also sends the returned masked wallet to the confirmation page. onCreateView keeps the
 * wizard fragment, activity and error view. If Android Pay is allowed and Play Services is
 * available, it starts an asynchronous isReadyToPay check whose ResultCallback updates the views.
 * The masked wallet later comes back as an ActivityResultEvent on the bus, and
 * onActivityResultEvent depends on what onCreateView stored, so it must run first.
 * mGoogleApiClient, context, createAndAddWalletFragment and launchConfirmationPage come from
 * AbstractAndroidPayPresenterImpl.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.Theme;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.eventbus.events.ActivityResultEvent;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentComponentManager;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.VistaWizardFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.WizardPaymentFragment;
import nz.co.garlerex.android.movie.abc.utils.PlayServicesUtils;

import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.inject.Inject;
import com.google.android.gms.common.api.BooleanResult;
import unnamed.Logger2;
import com.google.android.gms.common.api.ResultCallback;
import com.squareup.otto.Subscribe;

public class PaymentPageAndroidPayPresenterImpl extends AbstractAndroidPayPresenterImpl implements PaymentPageAndroidPayPresenter, OnConnectionFailedListener {

    /**
     * Maps a wallet error code to a message written into textViewError.
     */
    @Inject
    private AndroidPayError androidPayError;

    /**
     * Writes a string resource into the error TextView.
     */
    @Inject
    TextViewError textViewErrorInt;

    @Inject
    private PaymentComponentManager paymentComponentManager;

    @Inject
    UiFlowSettings uiFlowSettings;

    @Inject
    private AndroidPay androidPay;

    /**
     * Assigned in onCreateView. Both the connection-failure and result-error paths write into it.
     */
    private TextView textViewError;
    /**
     * Stays null unless onCreateView received a WizardPaymentFragment. It is passed to
     * createAndAddWalletFragment as the host.
     */
    WizardPaymentFragment wizardPaymentFragment;

    /**
     * Kept so the later masked-wallet result can launch the confirmation page from it.
     */
    private FragmentActivity fragmentActivity;

    // -----------------------------------------------------------------------------------------
    // ConnectionFailedListener implementation
    // -----------------------------------------------------------------------------------------

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger2.warn("onConnectionFailed: %s", connectionResult.getErrorMessage());
        // Only shows text. The page and activity stay open.
        textViewErrorInt.showError(this.context, textViewError, R.string.error_goggle_play_service_connection);
    }

    // -----------------------------------------------------------------------------------------
    // PaymentPageAndroidPayPresenter implementation
    // -----------------------------------------------------------------------------------------

    @Override
    public void onCreateView(final VistaWizardFragment vistaWizardFragment, FragmentActivity fragmentActivity, TextView textViewError, final View setupAndroidPayButton, int walletFragmentContainerResId) {

        Logger2.info("onCreateView");

        if(vistaWizardFragment instanceof WizardPaymentFragment){
            this.wizardPaymentFragment = (WizardPaymentFragment) vistaWizardFragment;
        }
        this.fragmentActivity = fragmentActivity;
        this.textViewError = textViewError;

        // If Android Pay is not allowed, the views keep whatever visibility the layout gave them.
        if (androidPay.isAllowed()) {
            if (PlayServicesUtils.isPlayServicesAvailable(fragmentActivity)) {
                // The readiness answer comes back asynchronously, so all view updates are made
                // inside onResult.
                Wallet.Payments.isReadyToPay(mGoogleApiClient).setResultCallback(new ResultCallback<BooleanResult>() {
                    @Override
                    public void onResult(BooleanResult booleanResult) {
                        // only instantiate the WalletFragment if Android Pay is available
                        if (booleanResult.getStatus().isSuccess()) {

                            // The check succeeded. false means the user is not set up yet, so the
                            // setup button is shown instead of the wallet fragment.
                            if (booleanResult.getValue()) {
                                final boolean onLightTheme = uiFlowSettings.getTheme() == Theme.LIGHT;
                                // 1001: masked wallet request code of the payment page
                                createAndAddWalletFragment(onLightTheme, walletFragmentContainerResId, AndroidPayConstants.REQUEST_CODE_PAYMENT_ANDROID_PAY_PRESENTER, wizardPaymentFragment);
                                // With the wallet fragment in place, the error text and setup
                                // button are hidden.
                                textViewError.setVisibility(View.GONE);
                                setupAndroidPayButton.setVisibility(View.GONE);
                            } else {
                                setupAndroidPayButton.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The readiness call itself failed. The error is shown and the status
                            // logged.
                            textViewErrorInt.showError(context, textViewError, R.string.error_google_play_service_is_ready_to_pay);
                            Logger2.warn("isReadyToPay: %s", booleanResult.getStatus());
                        }

                    }
                });

            } else {
                textViewErrorInt.showError(this.context, textViewError, R.string.error_google_play_service_is_allowed);
            }
        }
    }

    @Subscribe
    public void onActivityResultEvent(ActivityResultEvent are) {
        Logger2.info("onActivityResultEvent");
        // -1 stands for no error code in the result intent.
        int errorCode = -1;
        if (are.data != null) {
            errorCode = are.data.getIntExtra(WalletConstants.EXTRA_ERROR_CODE, -1);
        }

        // Only this page's masked-wallet request code gets full handling. All other codes go to
        // the outer default.
        switch (are.requestCode) {
            case AndroidPayConstants.REQUEST_CODE_PAYMENT_ANDROID_PAY_PRESENTER:

                switch (are.resultCode) {
                    case Activity.RESULT_OK:
                        // RESULT_OK without data does nothing.
                        if (are.data != null) {
                            MaskedWallet maskedWallet = are.data
                                    .getParcelableExtra(WalletConstants.EXTRA_MASKED_WALLET);

                            // Launches from the activity stored in onCreateView.
                            launchConfirmationPage(maskedWallet, fragmentActivity);
                        }
                        break;

                    case Activity.RESULT_CANCELED:
                        Logger2.warn("Activity.RESULT_CANCELED");
                        break;

                    // default and RESULT_ERROR share one body. Every result code other than OK or
                    // CANCELED sends errorCode, which may be -1, to processErrorCode. As the last
                    // case it needs no break.
                    default:
                    case WalletConstants.RESULT_ERROR:
                        androidPayError.processErrorCode(this.context, textViewError, errorCode);

                }
                break;
            default:
                // Any request code not handled above is logged here.
                Logger2.info("onActivityResultEvent --> default or WalletConstants.RESULT_ERROR - are.requestCode(%d) - errorCode(%d): ", are.requestCode, errorCode);

                // unhandled request code: report any error code that came with it
                if (errorCode != -1) {
                    androidPayError.processErrorCode(this.context, textViewError, errorCode);
                }
        }
    }
}
