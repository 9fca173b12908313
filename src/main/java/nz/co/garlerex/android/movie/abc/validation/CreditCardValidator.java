/*
 * Turns the library's single-value check into a Luhn test of a card number's text.
 */
package nz.co.garlerex.android.movie.abc.validation;

import java.lang.annotation.Annotation;

import eu.inmite.android.lib.validations.form.validators.BaseValidator;

import unnamed.LuhnValidator;

/**
 * Passes a card number that holds the Luhn check digit (see LuhnValidator); null fails.
 */
public class CreditCardValidator extends BaseValidator<CharSequence> {

    @Override
    public boolean validate(Annotation annotation, CharSequence value) {
        // toString lets any CharSequence, such as an editor's text, reach the string-based check.
        return value != null && LuhnValidator.isLuhnValid(value.toString());
    }
}
