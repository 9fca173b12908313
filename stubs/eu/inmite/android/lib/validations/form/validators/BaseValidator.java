/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: the base of validators. getMessage answers null, so the annotation's messageId is shown.
 */
package eu.inmite.android.lib.validations.form.validators;

import android.content.Context;

import java.lang.annotation.Annotation;

import eu.inmite.android.lib.validations.form.iface.IValidator;

public abstract class BaseValidator<T> implements IValidator<T> {

    @Override
    public String getMessage(Context context, Annotation annotation, T value) {
        return null;
    }
}
