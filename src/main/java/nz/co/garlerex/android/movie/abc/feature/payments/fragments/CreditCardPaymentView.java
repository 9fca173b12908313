/*
 * Declares what a credit card payment presenter can do to its view. It can fill card fields, show
 * per-field errors given as string resource ids, show or hide the security, expiry and zip code
 * fields, move focus, and get the view id of each field. These sit on top of the radio button
 * operations of ComponentPaymentView, so the same view can also be checked and shown as a payment
 * choice.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

/**
 * {@code CreditCardPaymentView} is the interface used to interact with the credit card payment
 * component view.
 */
public interface CreditCardPaymentView extends ComponentPaymentView {

    int getFieldIndex(int viewId);

    void clearCreditCardNumberOnFirstFocus();

    void setCardNameError(@StringRes int errorMessageResourceId);

    void setCardNumber(@NonNull String cardNumber);

    void setCardNumberError(@StringRes int errorMessageResourceId);

    void setCardExpiryMonth(@NonNull String expiryMonth);

    void setCardExpiryMonthError(@StringRes int errorMessageResourceId);

    void setCardExpiryYear(@NonNull String expiryYear);

    void setCardExpiryYearError(@StringRes int errorMessageResourceId);

    void setCardSecurity(@NonNull String security);

    void setCardSecurityError(@StringRes int errorMessageResourceId);

    void setSecurityMaxLength(int maxLength);

    void setCardName(@NonNull final String cardName);

    void setZipCode(@NonNull final String zipCode);

    void setCardSecurityVisibility(boolean visible);

    void setCardExpiryVisibility(boolean visible);

    void setZipCodeVisibility(boolean visible);

    void focusFirstErrorField();

    void enableListeners();

    String getLocalisedString(@StringRes int resourceId);

    void focusView(int viewId);

    /**
     * The get...FieldId methods return plain int view ids, the same type that focusView and
     * getFieldIndex take.
     */
    int getCardSecurityFieldId();

    void setRememberDetailChecked(final boolean rememberDetailChecked);

    int getCardNameFieldId();

    int getZipCodeFieldId();

    int getCardExpiryYearFieldId();

    int getCardNumberFieldId();

    int getCardExpiryMonthFieldId();

    void setZipCodeError(@StringRes int errorResId);

    void setCardNumberEditDisabled();

}
