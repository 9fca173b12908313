/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: marks a validator class with the annotations it validates; FormValidator.registerValidator reads it.
 */
package eu.inmite.android.lib.validations.form.annotations;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ValidatorFor {
    Class<? extends Annotation>[] value();
}
