/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: validates @NotEmpty: fails for null, empty text or an empty collection.
 */
package eu.inmite.android.lib.validations.form.validators;

import java.lang.annotation.Annotation;
import java.util.Collection;

import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.ValidatorFor;

@ValidatorFor(NotEmpty.class)
public class NotEmptyValidator extends BaseValidator<Object> {

    @Override
    public boolean validate(Annotation annotation, Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        return value.toString().length() > 0;
    }
}
