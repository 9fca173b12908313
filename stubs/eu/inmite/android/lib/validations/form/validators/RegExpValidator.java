/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: validates @RegExp: the whole text must match (null fails).
 */
package eu.inmite.android.lib.validations.form.validators;

import java.lang.annotation.Annotation;
import java.util.regex.Pattern;

import eu.inmite.android.lib.validations.form.annotations.RegExp;
import eu.inmite.android.lib.validations.form.annotations.ValidatorFor;

@ValidatorFor(RegExp.class)
public class RegExpValidator extends BaseValidator<Object> {

    @Override
    public boolean validate(Annotation annotation, Object value) {
        return value != null && Pattern.matches(((RegExp) annotation).value(), value.toString());
    }
}
