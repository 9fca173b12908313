/*
 * Passes a field whose value is non-null and has a non-empty string form, and builds the error
 * message from the annotation's messageId.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.validation;

import android.content.Context;

import eu.inmite.android.lib.validations.form.annotations.ValidatorFor;
import eu.inmite.android.lib.validations.form.validators.BaseValidator;

import java.lang.annotation.Annotation;

@ValidatorFor(ValueSet.class)
public class ValueSetValidator extends BaseValidator<Object> {

    @Override
    public boolean validate(Annotation annotation, Object value) {
        // Uses toString, so the Integer 0 passes because "0" has length 1; only null and values
        // that print as an empty string fail.
        return value != null && value.toString().length() > 0;
    }

    @Override
    public String getMessage(Context context, Annotation annotation, Object value) {
        int messageId = ((ValueSet) annotation).messageId();
        // The value is given to the string resource as its format argument; with a messageId of 0
        // the method returns null.
        if (messageId > 0) {
            return context.getString(messageId, value);
        }
        return null;
    }

}
