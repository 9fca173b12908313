/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: the field's text must have at most value characters.
 */
package eu.inmite.android.lib.validations.form.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MaxLength {
    int value();

    int messageId() default 0;

    int order() default 1000;
}
