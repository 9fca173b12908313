/*
 * Runs FormValidator without touching any field, so only the returned result is used.
 */
package nz.co.garlerex.android.movie.abc.validation;

import java.util.List;

/**
 * Validates without showing anything, for checks made while the user is still typing.
 */
public class SilentValidationCallback extends DefaultValidationCallback {

    /**
     * Fields keep whatever error they showed before the check.
     */
    @Override
    public void validationComplete(boolean success, List<FormValidator.ValidationFail> failedValidations) {
        // No implementation, purposeful
    }
}
