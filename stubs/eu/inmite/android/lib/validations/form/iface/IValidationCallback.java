/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: the callback that receives a validation's outcome.
 */
package eu.inmite.android.lib.validations.form.iface;

import android.view.View;

import java.util.List;

import eu.inmite.android.lib.validations.form.FormValidator;

public interface IValidationCallback {

    /**
     * @param result            true when every validated field passed
     * @param failedValidations one failure per failing field, in the order of the annotations'
     *                          order values
     * @param validatedViews    every view that was validated, failing or not
     */
    void validationComplete(boolean result, List<FormValidator.ValidationFail> failedValidations,
                            List<View> validatedViews);
}
