/*
 * Builds one row in the payment list for a single saved card. The card travels in the fragment's
 * argument bundle and is read back to fill the row, to match existing payments and to build a new
 * payment. Checking the row's radio button reports the selection through notifyOnSelectedListener,
 * and select() then shows the default pay button when a button manager is present.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.feature.payments.models.WalletCardPartialPayment;
import nz.co.garlerex.android.movie.abc.models.WalletCard;

/**
 * Pays with one card saved in the member's card wallet; one component exists per card.
 */
public class WalletCardComponent extends PaymentComponent {
    private static final String ARG_WALLET_CARD = "walletCard";

    private RadioButton mRadioButton;

    /**
     * Keeping the card in the arguments instead of a field lets it survive when the system
     * recreates the fragment. Components must be built through this factory: getWalletCard reads
     * the arguments on every call, and a component built without them fails there.
     */
    public static WalletCardComponent newInstance(WalletCard walletCard) {
        WalletCardComponent component = new WalletCardComponent();
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_WALLET_CARD, walletCard);
        component.setArguments(arguments);
        return component;
    }

    private WalletCard getWalletCard() {
        return (WalletCard) getArguments().getSerializable(ARG_WALLET_CARD);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_wizard_card_wallet_wallet_card_row, container, false);
        WalletCard walletCard = getWalletCard();

        ((TextView) view.findViewById(R.id.list_wizard_card_wallet_wallet_card_number)).setText(walletCard.getMaskedCardNumber());
        ((TextView) view.findViewById(R.id.list_wizard_card_wallet_wallet_card_expiry)).setText(walletCard.getFormattedExpiry(getActivity()));

        mRadioButton = (RadioButton) view.findViewById(R.id.list_wizard_card_wallet_wallet_card_row_radio_button);
        // The initial state is set before the listener is attached, so restoring it reports
        // nothing.
        mRadioButton.setChecked(isRadioButtonSelected());
        mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change to checked reports a selection, so unchecking this row when
                // another is picked triggers nothing.
                if (isChecked) {
                    notifyOnSelectedListener();
                }
            }
        });

        return view;
    }

    @Override
    public void select() {
        super.select();
        // buttonManager can be null here, and then only the base selection happens.
        if (buttonManager != null) {
            buttonManager.showDefaultPayButton();
        }
    }

    @Override
    public RadioButton getRadioButton() {
        return mRadioButton;
    }

    /**
     * Only a payment with this component's card counts as its own.
     */
    @Override
    public boolean supportsPayment(PartialPayment partialPayment) {
        // The match depends on WalletCard.equals, so two card objects count as the same only if
        // that method says so.
        return partialPayment instanceof WalletCardPartialPayment
                && getWalletCard().equals(((WalletCardPartialPayment) partialPayment).card);
    }

    @Override
    public PartialPayment getPaymentInfo(int amountToPayInCents) {
        WalletCard walletCard = getWalletCard();
        // The amount is passed through unchanged, e.g. 1250 cents gives a 1250-cent payment on
        // this card. The masked number becomes its title.
        WalletCardPartialPayment partialPayment = new WalletCardPartialPayment(walletCard, amountToPayInCents);
        partialPayment.setTitle(walletCard.getMaskedCardNumber());
        return partialPayment;
    }
}
