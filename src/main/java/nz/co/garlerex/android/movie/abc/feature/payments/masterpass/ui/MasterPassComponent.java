/*
 * Links a payment-list row to the MasterPass presenter, which it gets by injection and drives from
 * the fragment lifecycle. It registers itself as the view once its view exists, forwards resume
 * and activity results, and detaches before the view is destroyed. The IMasterPassView methods
 * either update the button view, with a check that it still exists, or turn payment progress into
 * onPaymentStarted and onPaymentStopped. Checking the row or pressing either MasterPass button
 * only reports the selection. The payment begins when startPayment is called.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.masterpass.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.PaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.IMasterPassPresenter;
import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.IMasterPassView;
import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.MasterPassCheckoutMode;
import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.MasterPassService;
import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.models.WalletCardView;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.feature.payments.models.WebPartialPayment;

import com.google.inject.Inject;

/**
 * MasterPass as a payment option. It pays for the whole order itself through the MasterPass
 * presenter, and acts as the presenter's view: payment progress is reported to the payment
 * screen, and saved MasterPass cards are offered in the button view.
 */
public class MasterPassComponent extends PaymentComponent implements IMasterPassView {

    @Inject
    private IMasterPassPresenter masterPassPresenter;

    private RadioButton mRadioButton;
    private MasterPassButtonView masterPassButtonView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_component_masterpass, container, false);

        mRadioButton = (RadioButton) view.findViewById(R.id.fragment_component_masterpass_radio_button);
        // The checked state is set before the listener is attached, so restoring it reports
        // nothing.
        mRadioButton.setChecked(isRadioButtonSelected());
        mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change to checked reports the selection.
                if (isChecked) {
                    notifyOnSelectedListener();
                }
            }
        });

        masterPassButtonView = (MasterPassButtonView) view.findViewById(R.id.fragment_component_masterpass_button_view);
        // The button picks this option; the payment itself starts from the payment screen.
        masterPassButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyOnSelectedListener();
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setView comes first, so setupCards has this component to update.
        masterPassPresenter.setView(this);
        masterPassPresenter.setupCards();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is passed on only after the base class has resumed.
        masterPassPresenter.onResume();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached and the button view dropped before the base teardown. Any
        // later call to the view methods then finds masterPassButtonView null and is skipped.
        masterPassPresenter.setView(null);
        masterPassButtonView = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started through this fragment arrive here and are passed on. This
        // includes MasterPassActivity opened with open(fragment, ...).
        masterPassPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void select() {
        super.select();
        if (buttonManager != null) {
            buttonManager.showDefaultPayButton();
        }
    }

    @Override
    public RadioButton getRadioButton() {
        return mRadioButton;
    }

    @Override
    public boolean processesPaymentItself() {
        return true;
    }

    @Override
    public void startPayment() {
        // The presenter gets this fragment, so the activities it starts report back to
        // onActivityResult above.
        masterPassPresenter.startPayment(this);
    }

    @Override
    public boolean supportsPayment(PartialPayment partialPayment) {
        // This component never claims an existing partial payment.
        return false;
    }

    /**
     * MasterPass always pays the whole amount due.
     */
    @Override
    public PartialPayment getPaymentInfo(int amountToPayInCents) {
        WebPartialPayment payment = new WebPartialPayment(amountToPayInCents);
        payment.setTitle(getString(R.string.masterpass_heading));
        // CardType is the same method name that MasterPassService sends with its requests.
        payment.CardType = MasterPassService.PAYMENT_METHOD;
        return payment;
    }

    @Override
    public void setMode(MasterPassCheckoutMode mode) {
        // A call that arrives before onCreateView or after onDestroyView finds no button view and
        // is dropped.
        if (masterPassButtonView != null) {
            masterPassButtonView.setMode(mode);
        }
    }

    @Override
    public void setCards(WalletCardView[] cards) {
        if (masterPassButtonView != null) {
            masterPassButtonView.setCards(cards);
        }
    }

    @Override
    public WalletCardView getSelectedCard() {
        // Without a button view this reports no selected card, which the view contract treats as
        // standard checkout.
        return masterPassButtonView != null ? masterPassButtonView.getSelectedCard() : null;
    }

    @Override
    public void setLoadingProgressVisible(boolean visible) {
        if (masterPassButtonView != null) {
            masterPassButtonView.setProgressVisible(visible);
        }
    }

    @Override
    public void setPaymentProgressVisible(boolean visible) {
        // Payment progress is not drawn here. It goes to the base class's started and stopped
        // callbacks.
        if (visible) {
            onPaymentStarted();
        } else {
            onPaymentStopped();
        }
    }
}
