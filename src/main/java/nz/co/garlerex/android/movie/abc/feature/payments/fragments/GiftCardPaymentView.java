/*
 * Contract the gift card presenter drives: it reads the entered number and PIN, shows progress and
 * errors, and adds the validated payment.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

public interface GiftCardPaymentView extends ComponentPaymentView {
    CharSequence getGiftCardNumber();

    CharSequence getGiftCardPin();

    void setProgress(boolean showProgress);

    void setTouchEnabled(boolean touchEnabled);

    void setGiftCardNumber(String barcode);

    void requestFocusOnCardPinText();

    void setGiftCardNumberError(int resId);

    void focusCardNumberEditText();

    void addValidatedPayment();

    int getCardPinTextVisibility();
}
