/*
 * Receives form validation results and discards them, so validation can run without marking any
 * view with an error.
 */
package nz.co.garlerex.android.movie.abc.ui.elements;

import android.view.View;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.iface.IValidationCallback;

import java.util.List;

public class SilentValidationCallback implements IValidationCallback {

    @Override
    public void validationComplete(boolean pIsValid, List<FormValidator.ValidationFail> pFails, List<View> pValidatedViews) {

        // No implementation, purposeful

    }
}
