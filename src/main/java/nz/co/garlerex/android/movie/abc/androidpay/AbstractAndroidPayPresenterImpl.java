/*
 * Lets a screen offer Android Pay: it connects to the Wallet API and places a wallet button
 * fragment built from the current basket. onCreate must run first, because it injects every field,
 * registers on the bus and creates the GoogleApiClient only when Play Services is available.
 * onStart and onStop then connect and disconnect that client, and onDestroy unregisters from the
 * bus. Subclasses call createAndAddWalletFragment, which also stores accountName.
 * launchConfirmationPage later sends that same accountName, with the masked wallet, to
 * ConfirmationActivity. Calling launchConfirmationPage before createAndAddWalletFragment sends a
 * null account name.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.fragment.SupportWalletFragment;
import com.google.android.gms.wallet.fragment.WalletFragmentInitParams;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;
import com.google.android.gms.wallet.fragment.WalletFragmentStyle;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.FeeService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentPresenter;
import nz.co.garlerex.android.movie.abc.ui.views.BasketViewHolder;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;
import nz.co.garlerex.android.movie.abc.utils.PlayServicesUtils;

import unnamed.MemberProfile;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.inject.Inject;

public abstract class AbstractAndroidPayPresenterImpl implements AndroidPayPresenter {

    /**
     * The injected fields below stay null until onCreate calls injectMembers, so no other method
     * may run before onCreate.
     */
    @Inject
    protected BusInterface bus;

    @Inject
    protected PaymentPresenter paymentPresenter;

    @Inject
    protected PaymentSettings paymentSettings;

    @Inject
    private SelectedConcessions selectedConcessions;

    @Inject
    protected FeeService feeService;

    @Inject
    protected VistaApplication vistaApplication;

    @Inject
    protected LoyaltyMemberStorage loyaltyMemberStorage;

    @Inject
    protected OrderState orderState;

    /**
     * Null when Play Services is unavailable, which is why onStart and onStop check for null
     * before touching it.
     */
    protected GoogleApiClient mGoogleApiClient;

    /**
     * Written by createAndAddWalletFragment and read by launchConfirmationPage; null when there is
     * no anonymous loyalty member.
     */
    protected String accountName;

    protected Context context;

    @Override
    public void onCreate(Context context) {
        this.context = context;

        // Injection has to come before bus.register, because bus is itself an injected field and
        // is null before this call.
        Injection.getInjector().injectMembers(this);
        bus.register(this);

        if (PlayServicesUtils.isPlayServicesAvailable(context)) {
            mGoogleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(Wallet.API, new Wallet.WalletOptions.Builder().build())
                    .build();
        }
    }

    @Override
    public void onStart() {
        // Connects only when the client is neither connected nor connecting, so a repeated onStart
        // does not start a second connection attempt.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        // Disconnects only a connected client; a missing client or one that never connected is
        // left alone.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Builds a wallet button fragment for the current basket and places it in viewContainerId of
     * the fragment's activity. When onLightTheme is true, the wallet's light theme and another button
     * appearance are chosen. A null fragment, a missing container or an activity that is not visible
     * means the wallet fragment is built but never added.
     */
    protected void createAndAddWalletFragment(boolean onLightTheme, int viewContainerId, int requestCode,
                                              Fragment fragment) {
        WalletFragmentStyle walletFragmentStyle = new WalletFragmentStyle()
                .setBuyButtonText(5)
                .setBuyButtonAppearance(onLightTheme ? 6 : 5)
                .setBuyButtonWidth(-1);

        WalletFragmentOptions walletFragmentOptions = WalletFragmentOptions.newBuilder()
                .setEnvironment(AndroidPayConstants.WALLET_ENVIRONMENT)
                .setFragmentStyle(walletFragmentStyle)
                .setTheme(onLightTheme ? 1 : 0)
                .setMode(1).build();

        SupportWalletFragment walletFragment = SupportWalletFragment.newInstance(walletFragmentOptions);

        // The request is built from the order items for the current order state, fees and selected
        // concessions, plus the configured public key, so it reflects the basket at the moment of
        // the call.
        MaskedWalletRequest maskedWalletRequest = WalletUtil.createMaskedWalletRequest(context, paymentPresenter,
                BasketViewHolder.buildOrderItemViewModels(orderState, feeService, selectedConcessions),
                paymentSettings.getAndroidPayPublicKey());

        MemberProfile loyaltyMember = loyaltyMemberStorage.getAnonymousLoyaltyMember();
        // The account name becomes the anonymous member's Email, or null, and is kept for
        // launchConfirmationPage.
        accountName = loyaltyMember != null ? loyaltyMember.Email : null;
        WalletFragmentInitParams.Builder startParamsBuilder = WalletFragmentInitParams.newBuilder()
                .setMaskedWalletRequest(maskedWalletRequest)
                .setMaskedWalletRequestCode(requestCode)
                .setAccountName(accountName);

        walletFragment.initialize(startParamsBuilder.build());

        if (fragment != null) {
            FragmentActivity activity = fragment.getActivity();
            // commitNow runs the replace at once, so the wallet button is in the container when
            // this method returns; the guard below skips it for a missing activity, a missing
            // container or an app that is not visible.
            if (shouldCommitFragment(activity, viewContainerId)) {
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(viewContainerId, walletFragment)
                        .commitNow();
            }
        }
    }

    protected void launchConfirmationPage(MaskedWallet maskedWallet, FragmentActivity activity) {
        // The confirmation page opens only while order time remains; with zero or negative time
        // left nothing happens and no intent is sent.
        if (OrderTimeout.retrieveRemainingTimeInMillis(orderState, paymentSettings) > 0) {
            Intent confirmationIntent = new Intent(activity, ConfirmationActivity.class);
            confirmationIntent.putExtra(AndroidPayConstants.EXTRA_MASKED_WALLET, maskedWallet);
            confirmationIntent.putExtra(AndroidPayConstants.EXTRA_ACCOUNT_NAME, accountName);

            activity.startActivity(confirmationIntent);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the bus.register in onCreate; onDestroy without an earlier onCreate would call it
        // on a null bus.
        bus.unregister(this);
    }

    private boolean shouldCommitFragment(FragmentActivity activity, int viewContainerId) {
        // All three conditions must hold for the wallet fragment to be committed.
        return activity != null && activity.findViewById(viewContainerId) != null && vistaApplication.isActivityVisible();
    }
}
