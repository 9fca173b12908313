/*
 * Shows the confirm-order button that turns an Android Pay masked wallet into a completed order. A
 * click optionally sends concessions first, then asks Google Play Services for the full wallet. It
 * uses the masked wallet's transaction id and the order line items built from the injected order
 * data. The full-wallet result comes back through onActivityResult, either directly or as an
 * ActivityResultEvent on the bus. Its payment token is handed to paymentPresenter, which reports
 * the outcome back through the PaymentStatus callbacks registered in onCreateView. The progress
 * dialog is created in onCreateView, and the methods that show or dismiss it depend on that having
 * run.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.PaymentMethodToken;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FeeService;
import nz.co.garlerex.android.movie.abc.appservice.IConcessionsService;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.ConcessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.Theme;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.ActivityResultEvent;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentPresenter;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentStatus;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.WizardPaymentFragment;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;
import nz.co.garlerex.android.movie.abc.ui.services.ISnackbarPresenter;
import nz.co.garlerex.android.movie.abc.ui.views.BasketViewHolder;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.inject.Inject;
import unnamed.Logger2;
import com.squareup.otto.Subscribe;

/**
 * Purchase Fragment
 */
public class FullWalletConfirmationButtonFragment extends Fragment implements OnConnectionFailedListener, PaymentStatus {

    /**
     * Used by every onPaymentFailed variant to show a message just before the host activity is
     * finished.
     */
    @Inject
    private IErrorPresenter errorPresenter;
    private static final String TAG = "FullWallet";
    /**
     * The intent that started the host activity. It is reused to restart that activity when a new
     * masked wallet arrives.
     */
    private Intent mActivityLaunchIntent;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created in onCreateView. It is shown as non-cancelable while concessions are sent or the
     * full wallet loads.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Its Google transaction id ties the full-wallet request in confirmPurchase to this masked
     * wallet. onActivityResult and updateMaskedWallet can replace it.
     */
    private MaskedWallet mMaskedWallet;

    // Request code to use when launching the resolution activity
    public static final int REQUEST_CODE_RESOLVE_LOAD_FULL_WALLET = 1004;

    private View rootView;
    /**
     * Disabled on each click so a second tap cannot start another send or load. Only a failed
     * concession send re-enables it.
     */
    Button buttonConfirmOrder;

    @Inject
    private OrderState orderState;

    @Inject
    private ConcessionData concessionData;
    @Inject
    private FilterData filterData;

    @Inject
    private IOrderStateService orderStateService;

    @Inject
    private UiFlowSettings uiFlowSettings;

    @Inject
    private PaymentPresenter paymentPresenter;

    @Inject
    private IContextProvider contextProvider;

    @Inject
    private IConcessionsService concessionsService;

    @Inject
    private BusInterface bus;

    @Inject
    ISnackbarPresenter snackbarPresenter;

    @Inject
    StringResources stringResources;

    /**
     * Together with orderState and feeService, this feeds
     * BasketViewHolder.buildOrderItemViewModels, which builds the line items of the full-wallet
     * request.
     */
    @Inject
    private SelectedConcessions selectedConcessions;

    @Inject
    private IServiceTaskManager serviceTaskManager;

    @Inject
    private FeeService feeService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bus.register and the uiFlowSettings read below, because the injector
        // fills those fields.
        Injection.getInjector().injectMembers(this);
        // Registration lets the bus deliver ActivityResultEvent to the @Subscribe handler below.
        bus.register(this);
        // Setup Google Play Services client
        mActivityLaunchIntent = getActivity().getIntent();
        // The launching intent is expected to carry the masked wallet under this key.
        // confirmPurchase reads its transaction id.
        mMaskedWallet = mActivityLaunchIntent.getParcelableExtra("EXTRA_MASKED_WALLET");

        FragmentActivity activity = getActivity();

        // enableAutoManage ties the client connection to the activity lifecycle and sends
        // unresolved connection failures to this fragment's onConnectionFailed. The wallet theme
        // is THEME_LIGHT only for Theme.LIGHT; any other theme gets THEME_HOLO_DARK.
        mGoogleApiClient =
            new GoogleApiClient.Builder(activity).enableAutoManage(activity, this)
                .addApi(Wallet.API, new Wallet.WalletOptions.Builder()
                    .setEnvironment(3)
                    .setTheme(uiFlowSettings.getTheme() == Theme.LIGHT ?WalletConstants.THEME_LIGHT : WalletConstants.THEME_HOLO_DARK)
                    .build())
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created before the click listener is attached, so showDialog always finds a dialog when
        // a click reaches it.
        initializeProgressDialog();
        rootView = inflater.inflate(R.layout.google_wallet_confirmation_button, container, false);
        buttonConfirmOrder = (Button) rootView.findViewById(R.id.buttonConfirmOrder);

        buttonConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the asynchronous work starts, so repeated taps cannot queue
                // several purchases.
                buttonConfirmOrder.setEnabled(false);
                confirmPurchaseAddingConcessionsIfApplicable();
            }
        });

        // listen for payment status callbacks
        paymentPresenter.setPaymentStatus(this);

        return rootView;
    }


    @Override public void onStop() {
        super.onStop();
        // The null check covers a stop that happens before onCreateView has created the dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only the numeric code from getErrorCode() is passed on; the built message is not used further.
        String err = "Google Play Services Error: " + result.getErrorMessage();
        // handleError finishes the host activity, so any Play Services connection failure ends the
        // purchase flow.
        handleError(result.getErrorCode());

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Subscribe
    public void onActivityResult(ActivityResultEvent are) {
        // Bus events can arrive while the fragment is detached. In that state getActivity, which
        // the error path uses, would return null.
        if (isAdded()) {
            onActivityResult(are.requestCode, are.resultCode, are.data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 means no error code was supplied. It is what handleError receives when the result
        // intent is null or lacks the extra.
        int errorCode = -1;

        if (data != null) {
            errorCode = data.getIntExtra(WalletConstants.EXTRA_ERROR_CODE, -1);
        }

        switch (requestCode) {
            case REQUEST_CODE_RESOLVE_LOAD_FULL_WALLET:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null) {
                            // A full wallet goes on to payment. If only a masked wallet came back,
                            // it replaces the stored one and the launching intent is restarted
                            // carrying it.
                            if (data.hasExtra(WalletConstants.EXTRA_FULL_WALLET)) {
                                FullWallet fullWallet = data.getParcelableExtra(WalletConstants.EXTRA_FULL_WALLET);
                                fetchTransactionStatus(fullWallet);
                            } else if (data.hasExtra(WalletConstants.EXTRA_MASKED_WALLET)) {
                                mMaskedWallet = data
                                    .getParcelableExtra(WalletConstants.EXTRA_MASKED_WALLET);
                                mActivityLaunchIntent.putExtra("EXTRA_MASKED_WALLET", mMaskedWallet);
                                startActivity(mActivityLaunchIntent);
                            }
                        }
                        break;
                    // A cancelled full-wallet load shows no error and finishes nothing.
                    case Activity.RESULT_CANCELED:
                        break;
                    // Any other result code finishes the activity through handleError, passing the
                    // extracted code or -1.
                    default:
                        // Just handle all other errors
                        handleError(errorCode);
                        break;
                }
                break;
        }
    }

    /**
     * Replaces the masked wallet whose transaction id the next confirmPurchase uses.
     */
    public void updateMaskedWallet(MaskedWallet maskedWallet) {
        mMaskedWallet = maskedWallet;
    }

    /**
     * Logs the code and finishes the host activity. Being protected, subclasses may override it.
     */
    protected void handleUnrecoverableGoogleWalletError(int errorCode) {
        Logger2.warn("handleUnrecoverableGoogleWalletError - errorCode: %d", errorCode);

        getActivity().finish();
    }

    /**
     * If a Google Wallet utility fails, propagate it to this handler for
     * UI-specific handling.
     */
    private void handleError(int errorCode) {
        handleUnrecoverableGoogleWalletError(errorCode);
    }

    /*
     *  Checks if concessions and sends if appropriate
     */
    final void confirmPurchaseAddingConcessionsIfApplicable() {
        // Only cinemas with concession data send concessions before the wallet request. The cinema
        // id comes from orderState.
        if (concessionData.hasConcessionDataForCinema(orderState.getCinemaId().getValue())) {
            // Runs asynchronously. On success the full wallet is loaded. On failure the
            // no-internet message is shown whatever errorMessage says, and the button and dialog
            // are reset so the user can retry.
            concessionsService.sendConcessions()
                .done((Void result) -> confirmPurchase())
                .fail((String errorMessage) -> {
                    snackbarPresenter.showSnackbar(stringResources.getString(R.string.no_internet_connection));
                    buttonConfirmOrder.setEnabled(true);
                    dismissLoadingIcon();
                });
            // Shown right after the send starts. showDialog skips a dialog that is already
            // visible, so the later call in confirmPurchase does not stack a second one.
            showDialog();
        } else {
            confirmPurchase();

        }
    }

    /*
     * Confirms the purchase by loading the full wallet
     */
    final void confirmPurchase() {
        // Combines the line items built from the order with the masked wallet's transaction id. A
        // null mMaskedWallet would throw here.
        FullWalletRequest request = WalletUtil.createFullWalletRequest(paymentPresenter, BasketViewHolder.buildOrderItemViewModels(orderState,feeService,selectedConcessions), mMaskedWallet.getGoogleTransactionId());

        // The result returns as an activity result with REQUEST_CODE_RESOLVE_LOAD_FULL_WALLET,
        // which onActivityResult handles.
        Wallet.Payments.loadFullWallet(mGoogleApiClient, request, REQUEST_CODE_RESOLVE_LOAD_FULL_WALLET);
        showDialog();
    }

    private void showDialog() {
        Activity activity = getActivity();
        // Skips showing when the activity is gone or finishing, so no window is opened for an
        // activity that is going away. It also skips when the dialog is already visible.
        if (activity != null && !activity.isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    /**
     * Without a payment method token nothing is sent to paymentPresenter.
     */
    private void fetchTransactionStatus(FullWallet fullWallet) {
        String tokenJSONString;

        PaymentMethodToken newPaymentMethodToken = fullWallet.getPaymentMethodToken();
        if (newPaymentMethodToken != null) {
            tokenJSONString = newPaymentMethodToken.getToken();

            final String pmtString = "PaymentMethodToken: " + tokenJSONString.replace('\n', ' ');

            // create AndroidPayComponent
            final AndroidPayComponent androidPayComponent = new AndroidPayComponent();
            androidPayComponent.setAndroidPayToken(tokenJSONString);

            // The token string is wrapped in an AndroidPayComponent and added as a payment. The
            // order is then completed, and the outcome returns through the PaymentStatus callbacks
            // below.
            paymentPresenter.addValidatedPayment(androidPayComponent, false);

            paymentPresenter.completeOrderWithLoyaltyPointsOrVouchers();

        }
    }

    protected void initializeProgressDialog() {
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.fullwallet_loading_message));
        mProgressDialog.setIndeterminate(true);
    }

    // PaymentStatus implementation

    @Override
    public void onPaymentStarted() {
        // Both start callbacks only log. The dialog is already showing from confirmPurchase.
        Logger2.info("onPaymentStarted");
    }

    @Override
    public void onPaymentStarted(int resId) {
        Logger2.info("onPaymentStarted --> resId: %d", resId);
    }

    @Override
    public void onPaymentStopped() {
        Logger2.info("onPaymentStopped");
        // Ends the spinner, but the button stays disabled.
        dismissLoadingIcon();
    }

    @Override
    public void onPaymentFailed() {
        // All three failure variants show an error and then finish the host activity. The two
        // without a message string show default_error and ignore msgResId and args.
        Logger2.warn("onPaymentFailed");
        errorPresenter.showError(getString(R.string.default_error));
        getActivity().finish();
    }

    @Override
    public void onPaymentFailed(int msgResId, Object... args) {
        Logger2.warn("onPaymentFailed --> msgResId: %d", msgResId);
        errorPresenter.showError(getString(R.string.default_error));
        getActivity().finish();
    }

    @Override
    public void onPaymentFailed(String errorMessage) {
        Logger2.warn("onPaymentFailed --> errorMessage: %s", errorMessage);
        errorPresenter.showError(errorMessage);
        getActivity().finish();
    }

    @Override
    public void onPaymentSuccess() {
        Logger2.info("onPaymentSuccess");

        // Opens booking details before reset, so orderState still holds the completed order when
        // the page reads it.
        WizardPaymentFragment.openBookingDetailsPage((Activity) contextProvider.getActivityContext(), orderState);

        orderStateService.reset();
    }

    final void dismissLoadingIcon() {
        // There is no null check, so this needs onCreateView to have created the dialog.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

    }
}
