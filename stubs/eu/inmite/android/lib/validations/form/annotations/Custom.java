/*
 * Stand-in for the inmite android-validation-komensky library (eu.inmite.android.lib.validations),
 * which no registry serves here: the field's value is checked by the validator class value.
 */
package eu.inmite.android.lib.validations.form.annotations;

import eu.inmite.android.lib.validations.form.iface.IValidator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Custom {
    Class<? extends IValidator<?>> value();

    int messageId() default 0;

    int order() default 1000;
}
