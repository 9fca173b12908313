/*
 * Adapts a check over several fields' values to the library's validator interface.
 */
package nz.co.garlerex.android.movie.abc.validation;

import java.lang.annotation.Annotation;

import eu.inmite.android.lib.validations.form.validators.BaseValidator;

/**
 * A validator for @Joined, which checks the values of several fields together.
 */
public abstract class BaseValidatorMultipleFields extends BaseValidator<String[]> {

    @Override
    public boolean validate(Annotation annotation, String[] values) {
        // The annotation is not passed on, so a subclass judges only from the array of values.
        return doValidate(values);
    }

    protected abstract boolean doValidate(String[] values);
}
