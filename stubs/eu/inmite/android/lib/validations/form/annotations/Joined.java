/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: the texts of the views with the ids in value are checked together, as a String[], by the validator class; a failure is reported on the annotated field.
 */
package eu.inmite.android.lib.validations.form.annotations;

import eu.inmite.android.lib.validations.form.iface.IValidator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Joined {
    int[] value();

    Class<? extends IValidator<?>> validator();

    int messageId() default 0;

    int order() default 1000;
}
