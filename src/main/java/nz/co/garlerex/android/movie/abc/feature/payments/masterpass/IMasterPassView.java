/*
 * Implemented by MasterPassComponent, which passes each call on to its MasterPassButtonView or to
 * the payment screen's progress callbacks.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.masterpass;

import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.models.WalletCardView;

/**
 * The view the MasterPass presenter drives.
 */
public interface IMasterPassView {

    void setMode(MasterPassCheckoutMode mode);

    void setCards(WalletCardView[] cards);

    /**
     * Null when no saved card is selected, which means standard checkout.
     */
    WalletCardView getSelectedCard();

    /**
     * Loading progress shows on the button and disables it. Payment progress is reported to the
     * payment screen instead.
     */
    void setLoadingProgressVisible(boolean visible);

    void setPaymentProgressVisible(boolean visible);
}
