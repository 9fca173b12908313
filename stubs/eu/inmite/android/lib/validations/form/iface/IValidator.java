/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: the validator contract. Only the members the app calls.
 */
package eu.inmite.android.lib.validations.form.iface;

import android.content.Context;

import java.lang.annotation.Annotation;

public interface IValidator<T> {

    boolean validate(Annotation annotation, T value);

    /**
     * The message shown for a failed value, or null to use the annotation's messageId.
     */
    String getMessage(Context context, Annotation annotation, T value);
}
