/*
 * Offers the loyalty member's stored balance as a single-use payment method. Checking its radio
 * button reports the selection to the listener held by the base component. Validation opens a
 * password dialog, and a payment is added through PaymentPresenter only when the password is
 * accepted, so validate itself returns false. The balance display, getAvailableBalanceInCents and
 * getPaymentInfo all read the member profile from LoyaltyService, and the last two express its
 * balance in cents.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentComponentManager;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentPresenter;
import nz.co.garlerex.android.movie.abc.feature.payments.models.LoyaltyCardPartialPayment;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.LoyaltyMemberDetailsComponent;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;

import com.google.inject.Inject;
import unnamed.MemberProfile;

public class LoyaltyCardPaymentComponent extends PaymentComponent {

    @Inject
    private LoyaltyService mLoyaltyService;

    @Inject
    private PaymentPresenter mPaymentPresenter;

    @Inject
    private IErrorPresenter mErrorPresenter;

    private RadioButton mRadioButton;

    @Inject
    private CurrencyDisplayFormatting currencyDisplayFormatting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loyalty_card_tender_type, container, false);

        mRadioButton = (RadioButton) view.findViewById(R.id.radio_button);
        mRadioButton.setText(R.string.pay_with_loyalty_card);
        // Restores the checked state from the base flag so a recreated view matches the current
        // selection.
        mRadioButton.setChecked(isRadioButtonSelected());
        mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only checking notifies the listener; unchecking, as deselect does, stays silent.
                if (isChecked) {
                    notifyOnSelectedListener();
                }
            }
        });

        TextView balanceTextView = (TextView) view.findViewById(R.id.balance_title);

        // The balance text is set once, when the view is created.
        balanceTextView.setText(getString(R.string.loyalty_card_balance, LoyaltyMemberDetailsComponent.getFormattedGiftCardBalance(currencyDisplayFormatting, mLoyaltyService.getLoyaltyMember().GiftCardBalance)));

        return view;
    }

    @Override
    public void select() {
        // super.select checks the radio button, which fires the listener above if it was
        // unchecked; buttonManager is null until setButtonManager is called.
        super.select();
        if (buttonManager != null)  {
            buttonManager.showDefaultPayButton();
        }
    }

    @Override
    public RadioButton getRadioButton() {
        return mRadioButton;
    }

    @Override
    public boolean isSingleUse() {
        // Marks the loyalty balance as usable for one payment only.
        return true;
    }

    @Override
    public boolean supportsPayment(PartialPayment partialPayment) {
        return partialPayment instanceof LoyaltyCardPartialPayment;
    }

    @Override
    public boolean validate() {
        // Always returns false; a valid password adds the payment later from the dialog's OK
        // handler.
        verifyPassword();
        return false;
    }

    private void verifyPassword() {
        DialogFragment verifyPasswordDialogFragment = new VerifyPasswordDialogFragment();
        verifyPasswordDialogFragment.show(getFragmentManager(), "VerifyPasswordDialogFragment");
    }

    public static class VerifyPasswordDialogFragment extends DialogFragment {

        @Inject
        PaymentComponentManager mPaymentComponentManager;

        @Inject
        LoyaltyService mLoyaltyService;

        @Inject
        PaymentPresenter mPaymentPresenter;

        @Inject
        IErrorPresenter mErrorPresenter;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The nested fragment does not share the outer component's injected fields, so it
            // injects its own before onCreateDialog uses them.
            Injection.getInjector().injectMembers(this);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final EditText text = new EditText(getActivity());
            // Masks the typed password.
            text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.loyalty_card_tile)
                    .setMessage(R.string.please_enter_your_password)
                    .setView(text)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (mLoyaltyService.verifyPassword(text.getText().toString())) {
                                // Adds whichever component is currently selected, which is this
                                // loyalty component when the dialog was opened from its validate.
                                mPaymentPresenter.addValidatedPayment(mPaymentComponentManager.getSelectedPaymentComponent(), true);
                            } else {
                                mErrorPresenter.showError(getString(R.string.password_not_recognised));
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        // Cancel only dismisses the dialog, so no payment is added.
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .create();
            return alertDialog;
        }
    }

    /**
     * Returns null when the service was not injected, which matches the base class meaning of no
     * balance.
     */
    @Override
    public Integer getAvailableBalanceInCents() {
        // Converts the member's balance from whole currency units to cents, rounding to the nearest cent,
        // e.g. 19.99 becomes 1999.
        return mLoyaltyService != null ? (int)Math.round(mLoyaltyService.getLoyaltyMember().GiftCardBalance * 100) : null;
    }

    @Override
    public PartialPayment getPaymentInfo(int amountToPayInCents)
    {
        LoyaltyCardPartialPayment partialPayment = new LoyaltyCardPartialPayment();
        MemberProfile memberProfile = mLoyaltyService.getLoyaltyMember();
        partialPayment.LoyaltyCardNumber = memberProfile.CardNumber;
        partialPayment.setTitle(getString(R.string.pay_with_loyalty_card));

        // Charges the smaller of the amount due and the balance, e.g. 2500 due against a 50.00
        // balance (5000 cents) charges 2500.
        int amountToPayFromCardInCents = Math.min(amountToPayInCents, (int)Math.round(memberProfile.GiftCardBalance * 100));
        partialPayment.setAmountInCents(amountToPayFromCardInCents);

        return partialPayment;
    }
}
