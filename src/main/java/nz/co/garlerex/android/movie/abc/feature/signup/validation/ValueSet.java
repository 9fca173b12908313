/*
 * Runtime field annotation handled by ValueSetValidator; a messageId above 0 selects the error
 * string, and the default 0 gives no message.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.validation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ValueSet {

    int order() default 1000;

    int messageId() default 0;
}
