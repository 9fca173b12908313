/*
 * Validation callback created by validate(true). When validation finishes, it passes the failure
 * list to the error callbacks, which is the presenter itself in that call, and then lets
 * DefaultValidationCallback do its usual handling.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import java.util.List;

import nz.co.garlerex.android.movie.abc.ui.fragments.components.CreditCardPaymentErrorPresenterCallbacks;
import nz.co.garlerex.android.movie.abc.validation.DefaultValidationCallback;
import nz.co.garlerex.android.movie.abc.validation.FormValidator;

class CreditCardValidationCallBack extends DefaultValidationCallback {
    final CreditCardPaymentPresenter presenter;
    private final CreditCardPaymentErrorPresenterCallbacks mCreditCardPaymentErrorPresenterCallbacks;

    public CreditCardValidationCallBack
            (CreditCardPaymentPresenter creditCardPaymentPresenter, CreditCardPaymentErrorPresenterCallbacks creditCardPaymentErrorPresenterCallbacks) {
        presenter = creditCardPaymentPresenter;
        mCreditCardPaymentErrorPresenterCallbacks = creditCardPaymentErrorPresenterCallbacks;
    }

    @Override
    public void validationComplete(boolean success, List<FormValidator.ValidationFail> failedValidations) {
        // A null callbacks object just skips the hand-off. The list is passed before super runs,
        // so the failures are stored before the default handling.
        if (mCreditCardPaymentErrorPresenterCallbacks != null) {
            mCreditCardPaymentErrorPresenterCallbacks.setFailedValidations(failedValidations);
        }

        super.validationComplete(success, failedValidations);
    }
}
