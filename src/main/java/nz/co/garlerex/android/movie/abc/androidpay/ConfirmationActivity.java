/*
 * Confirmation screen opened by AbstractAndroidPayPresenterImpl.launchConfirmationPage. It reads
 * the masked wallet and account name from the intent and shows a wallet fragment through which the
 * user can change that wallet. An order timeout timer runs only between onResume and onPause.
 * onActivityResult routes wallet results. A changed masked wallet is handed to the
 * FullWalletConfirmationButtonFragment in wallet_confirmation_button_holder. A full-wallet
 * resolution result is posted on the bus. Unknown codes go to the superclass.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.fragment.SupportWalletFragment;
import com.google.android.gms.wallet.fragment.WalletFragmentInitParams;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;
import com.google.android.gms.wallet.fragment.WalletFragmentStyle;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.Theme;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.ActivityResultEvent;
import nz.co.garlerex.android.movie.abc.ui.services.IContentView;
import nz.co.garlerex.android.movie.abc.ui.services.ISnackbarPresenter;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;

import com.google.inject.Inject;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

public class ConfirmationActivity extends AppCompatActivity implements IContentView {
    /**
     * The code under which the wallet fragment reports a changed masked wallet; onActivityResult
     * matches it.
     */
    private static final int REQUEST_CODE_CHANGE_MASKED_WALLET = 1002;

    /**
     * Bound by ButterKnife in onCreate and returned from getMainContentView.
     */
    @BindView(R.id.content_view)
    ViewGroup root;

    @Inject
    private ISnackbarPresenter snackbarPresenter;
    @Inject
    private OrderState orderState;
    @Inject
    private PaymentSettings paymentSettings;
    @Inject
    private UiFlowSettings uiFlowSettings;
    @Inject
    private BusInterface bus;

    /**
     * Starts as the intent extra and is replaced whenever the user changes the wallet.
     */
    private MaskedWallet mMaskedWallet;
    private String accountName;
    private OrderTimeout orderTimeout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_with_view_container);
        // Views are bound and fields injected before the wallet fragment is built, which reads
        // uiFlowSettings.
        ButterKnife.bind(this);
        Injection.getInjector().injectMembers(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();
        // Both extras are null if the activity is started without them.
        mMaskedWallet = intent.getParcelableExtra(AndroidPayConstants.EXTRA_MASKED_WALLET);
        accountName = intent.getStringExtra(AndroidPayConstants.EXTRA_ACCOUNT_NAME);

        createAndAddWalletFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer starts on every resume and is cancelled on pause, so time is only tracked
        // while the screen is in front.
        startTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        OrderTimeout.cancelTimer(orderTimeout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow just finishes the activity and returns to the screen below.
                finish();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }

        return retValue;
    }

    private int getBackgroundColor() {
        return getAttribute(R.attr.colorBackground);
    }

    private int getAttribute(int attr) {
        TypedValue typedValue = new TypedValue();
        // Passing true resolves attribute references, so data holds the final value used as the
        // details background color.
        getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /**
     * Unlike the button in AbstractAndroidPayPresenterImpl, this fragment starts from an existing
     * masked wallet rather than a request, and takes its theme from the app's light or dark
     * setting.
     */
    private void createAndAddWalletFragment() {
        WalletFragmentStyle walletFragmentStyle = new WalletFragmentStyle()
                .setMaskedWalletDetailsTextAppearance(R.style.MaskedWalletDetailsTextAppearance)
                .setMaskedWalletDetailsHeaderTextAppearance(R.style.MaskedWalletDetailsHeaderTextAppearance)
                .setMaskedWalletDetailsBackgroundColor(getBackgroundColor())
                .setMaskedWalletDetailsButtonTextAppearance(R.style.MaskedWalletDetailsButtonTextAppearance)
                .setMaskedWalletDetailsButtonBackgroundResource(R.drawable.colour_primary_btn);

        WalletFragmentOptions walletFragmentOptions = WalletFragmentOptions.newBuilder()
                .setEnvironment(AndroidPayConstants.WALLET_ENVIRONMENT)
                .setFragmentStyle(walletFragmentStyle)
                .setTheme(uiFlowSettings.getTheme() == Theme.LIGHT ? 1 : 0)
                .setMode(2).build();

        SupportWalletFragment walletFragment = SupportWalletFragment.newInstance(walletFragmentOptions);

        WalletFragmentInitParams.Builder startParamsBuilder = WalletFragmentInitParams.newBuilder()
                .setMaskedWallet(mMaskedWallet).setMaskedWalletRequestCode(REQUEST_CODE_CHANGE_MASKED_WALLET)
                .setAccountName(accountName);
        walletFragment.initialize(startParamsBuilder.build());

        // A plain commit is scheduled rather than run at once, so the fragment is not yet attached
        // when onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wallet_button_holder, walletFragment)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 1:
                // The error code defaults to 0 when the extra is missing.
                int errorCode = intent.getIntExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE", 0);
                snackbarPresenter.showSnackbar(getString(R.string.android_pay_error, errorCode));
                break;
            case REQUEST_CODE_CHANGE_MASKED_WALLET:
                // The stored wallet changes only on RESULT_OK with the wallet extra present; a
                // cancelled or empty result keeps the old one.
                if (resultCode == Activity.RESULT_OK && intent.hasExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET")) {
                    mMaskedWallet = intent.getParcelableExtra("com.google.android.gms.wallet.EXTRA_MASKED_WALLET");

                    FullWalletConfirmationButtonFragment walletConfirmationButtonFragment = (FullWalletConfirmationButtonFragment)
                            getSupportFragmentManager().findFragmentById(R.id.wallet_confirmation_button_holder);
                    // The confirmation button fragment receives the new masked wallet so it works
                    // from the updated wallet.
                    walletConfirmationButtonFragment.updateMaskedWallet(mMaskedWallet);
                }
                break;
            case FullWalletConfirmationButtonFragment.REQUEST_CODE_RESOLVE_LOAD_FULL_WALLET:
                // This result is not handled here; it is posted on the bus as an
                // ActivityResultEvent for a subscriber.
                bus.post(new ActivityResultEvent(requestCode, resultCode, intent));
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    private void startTimer() {
        // The previous timer is cancelled before a new one starts, so this activity holds at most
        // one timer.
        OrderTimeout.cancelTimer(orderTimeout);
        orderTimeout = OrderTimeout.startTimer(
                this.getSupportFragmentManager(),
                orderState,
                paymentSettings,
                null,
                this,
                false
        );
    }

    @Override
    public View getMainContentView() {
        return root;
    }
}
