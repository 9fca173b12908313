/*
 * Wires an Android Pay express-payment option into the order summary footer. configureQuickPay
 * finds the container, error text and button in the footer, and gives the button a listener that
 * logs analytics and opens the wallet app or its store page. When AndroidPay allows it, it hands
 * these views to OrderSummaryPageAndroidPayPresenter; otherwise it hides the container. Create,
 * start, stop and destroy calls are forwarded to that presenter. setOnPayClickListener and
 * startPayment use fields that configureQuickPay sets, so it must run first and must find the
 * container.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.analytics.ExpressPaymentType;
import nz.co.garlerex.android.movie.abc.analytics.IPurchaseFlowAnalyticsHelper;
import nz.co.garlerex.android.movie.abc.feature.payments.quickpay.IQuickPayPresenter;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.VistaWizardFragment;

import com.google.inject.Inject;

public class QuickAndroidPayPresenter implements IQuickPayPresenter {
    public static final String NAME = "QuickAndroidPayPresenter";
    private final AndroidPay androidPay;
    private final OrderSummaryPageAndroidPayPresenter androidPayPresenter;
    private final IPurchaseFlowAnalyticsHelper purchaseFlowAnalyticsHelper;
    private LinearLayout androidPayContainer;
    private View.OnClickListener buttonClickListener;
    private TextView androidPayErrorTextView;
    private SetupAndroidPayClickableView setupAndroidPayClickableView;

    @Inject
    public QuickAndroidPayPresenter(
            AndroidPay androidPay,
            OrderSummaryPageAndroidPayPresenter androidPayPresenter,
            IPurchaseFlowAnalyticsHelper purchaseFlowAnalyticsHelper) {
        this.androidPay = androidPay;
        this.androidPayPresenter = androidPayPresenter;
        this.purchaseFlowAnalyticsHelper = purchaseFlowAnalyticsHelper;
    }

    @Override
    public int getOrderSummaryFooterLayoutId() {
        return R.layout.view_footer;
    }

    @Override
    public void configureQuickPay(ViewGroup vgOrderFooter, VistaWizardFragment fragment) {
        // If the footer has no vg_android_pay view, none of the other fields are set and the
        // option is never shown.
        androidPayContainer = (LinearLayout) vgOrderFooter.findViewById(R.id.vg_android_pay);
        if (androidPayContainer != null) {
            androidPayErrorTextView = (TextView) vgOrderFooter.findViewById(R.id.wallet_error);
            setupAndroidPayClickableView = (SetupAndroidPayClickableView) vgOrderFooter.findViewById(R.id.wallet_buy_button_holder);
            // The default action tracks the express payment and then launches whatever intent
            // WalletUtil builds, using the fragment's activity as context.
            buttonClickListener = v -> {
                purchaseFlowAnalyticsHelper.trackExpressPayment(ExpressPaymentType.AndroidPay);
                Intent jumpIntent = WalletUtil.getOpenAndroidPayIntent(fragment.getActivity());
                if (jumpIntent != null) {
                    fragment.startActivity(jumpIntent);
                }
            };

            setupAndroidPayClickableView.setOnClickListener(buttonClickListener);
            setUpAndroidPay(fragment);
        }
    }

    @Override
    public void setOnPayClickListener(View.OnClickListener payoutClickListener) {
        // A null listener restores the default listener built in configureQuickPay, so callers can
        // switch the button back after overriding it.
        if (payoutClickListener != null)
            setupAndroidPayClickableView.setOnClickListener(payoutClickListener);
        else
            setupAndroidPayClickableView.setOnClickListener(buttonClickListener);
    }

    @Override
    public void startPayment() {
        // Reuses the default listener rather than opening the wallet directly, so the analytics
        // event is still recorded.
        buttonClickListener.onClick(setupAndroidPayClickableView); //performs analytic logging
    }

    @Override
    public void onCreate(Context applicationContext) {
        androidPayPresenter.onCreate(applicationContext);
    }

    @Override
    public void onStart() {
        androidPayPresenter.onStart();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {
        androidPayPresenter.onStop();
    }

    @Override
    public void onDestroy() {
        androidPayPresenter.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void setUpAndroidPay(VistaWizardFragment fragment) {
        // isAllowed is read once, so the view setup and the container visibility below always
        // agree.
        final boolean androidPayAllowed = androidPay.isAllowed();
        if (androidPayAllowed) {
            androidPayPresenter.onCreateView(fragment,
                    fragment.getActivity(),
                    androidPayErrorTextView,
                    setupAndroidPayClickableView,
                    R.id.vg_android_pay_fragment);
        }
        // GONE takes the container out of the layout entirely when Android Pay is not allowed.
        androidPayContainer.setVisibility(androidPayAllowed ? View.VISIBLE : View.GONE);
    }

}
