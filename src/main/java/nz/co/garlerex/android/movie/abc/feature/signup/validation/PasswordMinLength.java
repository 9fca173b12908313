/*
 * Runtime field annotation handled by PasswordLengthValidator; the value element must be given
 * wherever it is applied, and order and messageId default to 1000 and 0.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.validation;

import eu.inmite.android.lib.validations.form.annotations.ComparingPolicy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PasswordMinLength {
    int value();

    ComparingPolicy policy() default ComparingPolicy.INCLUSIVE;

    int order() default 1000;

    int messageId() default 0;
}
