/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: validates @MinLength and @MaxLength on the value's text (null counts as empty).
 */
package eu.inmite.android.lib.validations.form.validators;

import java.lang.annotation.Annotation;

import eu.inmite.android.lib.validations.form.annotations.MaxLength;
import eu.inmite.android.lib.validations.form.annotations.MinLength;
import eu.inmite.android.lib.validations.form.annotations.ValidatorFor;

@ValidatorFor({MinLength.class, MaxLength.class})
public class LengthValidator extends BaseValidator<Object> {

    @Override
    public boolean validate(Annotation annotation, Object value) {
        int length = value == null ? 0 : value.toString().length();
        if (annotation instanceof MinLength) {
            return length >= ((MinLength) annotation).value();
        }
        return length <= ((MaxLength) annotation).value();
    }
}
