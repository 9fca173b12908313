/*
 * Default outcome handler of FormValidator: it puts each failed field's message on that field.
 */
package nz.co.garlerex.android.movie.abc.validation;

import java.util.List;

/**
 * Shows each failure on its field through the accessor's handleError.
 */
public class DefaultValidationCallback {

    public void validationComplete(boolean success, List<FormValidator.ValidationFail> failedValidations) {
        // The success flag is ignored; an empty list changes nothing, and fields that passed keep
        // any error they already show.
        for (FormValidator.ValidationFail fail : failedValidations) {
            fail.validationAccessor.handleError(fail.messageId);
        }
    }
}
