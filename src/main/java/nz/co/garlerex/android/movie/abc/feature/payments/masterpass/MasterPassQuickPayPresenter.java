/*
 * Connects the MasterPass presenter to the quick-pay footer of the order summary, acting as the
 * presenter's view by forwarding each view call to the header and button found in that footer.
 * configureQuickPay has to run first: it binds the footer views, registers this object with the
 * presenter, loads cards and installs the pay click listener. Lifecycle calls are passed along,
 * with onResume and onActivityResult going to the presenter, onStop detaching from it, and
 * onDestroy dropping the listener and view references.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.masterpass;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.analytics.ExpressPaymentType;
import nz.co.garlerex.android.movie.abc.analytics.IPurchaseFlowAnalyticsHelper;
import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.models.WalletCardView;
import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.ui.MasterPassButtonView;
import nz.co.garlerex.android.movie.abc.feature.payments.quickpay.IQuickPayPresenter;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.VistaWizardFragment;

import com.google.inject.Inject;

public class MasterPassQuickPayPresenter implements IMasterPassView, IQuickPayPresenter {
    public static final String NAME = "MasterPassQuickPayPresenter";

    private final IPurchaseFlowAnalyticsHelper purchaseFlowAnalyticsHelper;

    private final IMasterPass masterPass;
    private final IMasterPassPresenter masterPassPresenter;

    private View.OnClickListener buttonClickListener;

    private LinearLayout masterPassContainer;
    private TextView masterPassHeaderText;
    private MasterPassButtonView masterPassButtonView;

    @Inject
    public MasterPassQuickPayPresenter(IMasterPass masterPass, IMasterPassPresenter masterPassPresenter, IPurchaseFlowAnalyticsHelper purchaseFlowAnalyticsHelper) {
        this.masterPass = masterPass;
        this.masterPassPresenter = masterPassPresenter;
        this.purchaseFlowAnalyticsHelper = purchaseFlowAnalyticsHelper;
    }


    @Override
    public int getOrderSummaryFooterLayoutId() {
        return R.layout.order_summary_masterpass_footer;
    }

    @Override
    public void configureQuickPay(ViewGroup summaryFooter, VistaWizardFragment fragment) {
        setView(summaryFooter);
        // If the footer has no MasterPass container, nothing else is configured and the presenter
        // is not attached.
        if (masterPassContainer == null) {
            return;
        }

        masterPassPresenter.setView(this);
        masterPassPresenter.setupCards();

        // Each click records an express payment in analytics before starting payment with the
        // wizard fragment.
        buttonClickListener = (v) -> {
            purchaseFlowAnalyticsHelper.trackExpressPayment(ExpressPaymentType.MasterPass);
            masterPassPresenter.startPayment(fragment);
        };
        masterPassButtonView.setOnClickListener(buttonClickListener);

        // The container is shown only when MasterPass is allowed; cards have already been
        // requested before this check.
        masterPassContainer.setVisibility(masterPass.isAllowed() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnPayClickListener(View.OnClickListener listener) {
        // A null listener restores the analytics-tracking listener from configureQuickPay rather
        // than removing the click handler.
        if(listener != null)
            masterPassButtonView.setOnClickListener(listener);
        else
            masterPassButtonView.setOnClickListener(buttonClickListener);
    }

    @Override
    public void startPayment() {
        // Follows the same path as a button click, analytics included; buttonClickListener is null
        // before configureQuickPay and after onDestroy.
        buttonClickListener.onClick(masterPassButtonView);
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        masterPassPresenter.onResume();
    }

    @Override
    public void onStop() {
        // With the view detached, card-loading callbacks that finish later skip their view
        // updates.
        masterPassPresenter.setView(null);
    }

    @Override
    public void onDestroy() {
        buttonClickListener = null;
        setView(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        masterPassPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setLoadingProgressVisible(boolean visible) {
        // Loading and payment progress share the button's single progress indicator.
        masterPassButtonView.setProgressVisible(visible);
    }

    @Override
    public void setPaymentProgressVisible(boolean visible) {
        masterPassButtonView.setProgressVisible(visible);
    }

    @Override
    public void setMode(MasterPassCheckoutMode mode) {
        masterPassButtonView.setMode(mode);
        // Standard mode shows the header text above the button; Express hides it.
        switch (mode) {
            case Standard:
                masterPassHeaderText.setVisibility(View.VISIBLE);
                break;
            case Express:
                masterPassHeaderText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setCards(WalletCardView[] cards) {
        masterPassButtonView.setCards(cards);
    }

    @Override
    public WalletCardView getSelectedCard() {
        // A null selection makes the presenter use standard checkout.
        return masterPassButtonView.getSelectedCard();
    }

    /**
     * Finds the container, header and button by id in the footer, or clears all three when given
     * null.
     */
    private void setView(ViewGroup summaryFooter) {
        //Retrieve view references
        if(summaryFooter != null) {
            masterPassContainer= (LinearLayout) summaryFooter.findViewById(R.id.masterpass_button);
            masterPassHeaderText = (TextView) summaryFooter.findViewById(R.id.masterpass_header);
            masterPassButtonView = (MasterPassButtonView) summaryFooter.findViewById(R.id.masterpass_footer);
        } else {
            masterPassContainer = null;
            masterPassHeaderText = null;
            masterPassButtonView = null;
        }
    }
}
