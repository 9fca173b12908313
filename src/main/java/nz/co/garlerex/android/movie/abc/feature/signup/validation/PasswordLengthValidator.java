/*
 * Validates a field marked with PasswordMinLength against the minimum length held in the injected
 * loyalty settings, and builds the error message from that same minimum.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.validation;

import android.content.Context;

import eu.inmite.android.lib.validations.form.annotations.ValidatorFor;
import eu.inmite.android.lib.validations.form.validators.BaseValidator;

import java.lang.annotation.Annotation;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;

@ValidatorFor(PasswordMinLength.class)
public class PasswordLengthValidator extends BaseValidator<CharSequence> {

    @Override
    public boolean validate(Annotation annotation, CharSequence value) {
        // A null value fails, and the length check is inclusive: with a minimum of 8, an
        // 8-character value passes and a 7-character value fails.
        return value != null && value.length() >= Injection.getInjector()
                .getInstance(LoyaltySettings.class).getPasswordMinLength();
    }

    @Override
    public String getMessage(Context context, Annotation annotation, CharSequence value) {
        // The minimum is fetched from the settings again on each call and used as the format
        // argument of the length error string.
        return context.getString(R.string.mem_sign_up_password_length_error,
                Injection.getInjector().getInstance(LoyaltySettings.class).getPasswordMinLength());
    }

}
