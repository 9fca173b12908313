package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import eu.inmite.android.lib.validations.form.FormValidator;

import java.util.List;

/**
 * Receives the failed Customer Details validations so the matching fields can be flagged.
 */
public interface CustomerDetailsErrorPresenterCallbacks
{
    /**
     * Passes on the failed validations of the Customer Details form so the
     * matching fields can be marked as erroneous.
     * @param validationFails The failed validations, or empty if all fields are valid
     */
    void setFailedValidations(List<FormValidator.ValidationFail> validationFails
);
}
