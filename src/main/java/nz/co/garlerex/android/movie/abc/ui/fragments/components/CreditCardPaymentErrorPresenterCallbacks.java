/*
 * Declares one callback that takes a list of FormValidator validation failures.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import java.util.List;

import nz.co.garlerex.android.movie.abc.validation.FormValidator;

public interface CreditCardPaymentErrorPresenterCallbacks
{
    void setFailedValidations(List<FormValidator.ValidationFail> validationFails
);
}
