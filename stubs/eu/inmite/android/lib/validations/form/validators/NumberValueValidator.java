/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: validates @MinNumberValue and @MaxNumberValue: the text must be a number within the bound (inclusive or exclusive by policy); anything else fails.
 */
package eu.inmite.android.lib.validations.form.validators;

import java.lang.annotation.Annotation;
import java.math.BigDecimal;

import eu.inmite.android.lib.validations.form.annotations.ComparingPolicy;
import eu.inmite.android.lib.validations.form.annotations.MaxNumberValue;
import eu.inmite.android.lib.validations.form.annotations.MinNumberValue;
import eu.inmite.android.lib.validations.form.annotations.ValidatorFor;

@ValidatorFor({MinNumberValue.class, MaxNumberValue.class})
public class NumberValueValidator extends BaseValidator<Object> {

    @Override
    public boolean validate(Annotation annotation, Object value) {
        if (value == null) {
            return false;
        }
        BigDecimal number;
        try {
            number = new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return false;
        }
        if (annotation instanceof MinNumberValue) {
            MinNumberValue min = (MinNumberValue) annotation;
            int compared = number.compareTo(new BigDecimal(min.value()));
            return min.policy() == ComparingPolicy.INCLUSIVE ? compared >= 0 : compared > 0;
        }
        MaxNumberValue max = (MaxNumberValue) annotation;
        int compared = number.compareTo(new BigDecimal(max.value()));
        return max.policy() == ComparingPolicy.INCLUSIVE ? compared <= 0 : compared < 0;
    }
}
