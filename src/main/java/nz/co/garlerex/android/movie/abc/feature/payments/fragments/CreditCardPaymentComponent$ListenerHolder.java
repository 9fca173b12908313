/*
 * Each edit to one of the six card text fields is forwarded to the presenter as a String, and so
 * is each toggle of the remember-details box. The matching binding class calls these handlers from
 * its own watchers and listener.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import android.widget.CompoundButton;

import butterknife.OnCheckedChanged;
import butterknife.OnTextChanged;

import nz.co.garlerex.android.movie.abc.R;

/**
 * Forwards text and checked-state changes of the credit card fields to the presenter.
 * Bound to the component's view when the component enables its listeners.
 */
class CreditCardPaymentComponent$ListenerHolder {

    /**
     * The single presenter that every handler writes into, fixed by the constructor.
     */
    private final CreditCardPaymentPresenter mPresenter;

    CreditCardPaymentComponent$ListenerHolder(CreditCardPaymentPresenter presenter) {
        mPresenter = presenter;
    }

    @OnTextChanged(R.id.payment_method_credit_name)
    void onCreditCardNameTextChanged(CharSequence cardName) {
        // This runs on each keystroke with the field's whole current text, not just the inserted
        // part, so the presenter always holds the latest full value.
        mPresenter.setCardName(cardName.toString());
    }

    @OnTextChanged(R.id.payment_method_credit_number)
    void onCreditCardNumberTextChanged(CharSequence cardNumber) {
        // As with the name field, each change sends the complete current number, including an
        // empty string once the field is cleared.
        mPresenter.setCardNumber(cardNumber.toString());
    }

    @OnTextChanged(R.id.payment_method_credit_expiry_month)
    void onCreditCardExpiryMonthTextChanged(CharSequence expiryMonth) {
        mPresenter.setCardExpiryMonth(expiryMonth.toString());
    }

    @OnTextChanged(R.id.payment_method_credit_expiry_year)
    void onCreditCardExpiryYearTextChanged(CharSequence expiryYear) {
        mPresenter.setCardExpiryYear(expiryYear.toString());
    }

    @OnTextChanged(R.id.payment_method_credit_security_code)
    void onCreditCardSecurityCodeTextChanged(CharSequence securityCode) {
        mPresenter.setCardSecurity(securityCode.toString());
    }

    @OnTextChanged(R.id.payment_method_credit_zip_code)
    void onCreditCardZipCodeTextChanged(CharSequence zipCode) {
        mPresenter.setZipCode(zipCode.toString());
    }

    @OnCheckedChanged(R.id.payment_method_credit_remember_details_check_box)
    void onRememberCreditCardDetailsCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        mPresenter.setRememberCreditCardDetailsEnabled(isChecked);
    }
}
