/*
 * Checks that a field's value equals the password held in the injected loyalty member storage, and
 * supplies a fixed error message when it does not.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.validation;

import android.content.Context;

import eu.inmite.android.lib.validations.form.annotations.ValidatorFor;
import eu.inmite.android.lib.validations.form.validators.BaseValidator;

import java.lang.annotation.Annotation;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;

@ValidatorFor(PasswordMatch.class)
public class PasswordMatchValidator extends BaseValidator<CharSequence> {

    @Override
    public boolean validate(Annotation annotation, CharSequence value) {
        // A null value fails without reading the storage.
        if (value != null) {
            String oldPassword = Injection.getInjector().getInstance(LoyaltyMemberStorage.class).getStoredPassword();
            // A missing stored password fails; String.equals needs a String argument with the same
            // characters, so another CharSequence type with the same text fails.
            return oldPassword != null && oldPassword.equals(value);
        }
        return false;
    }

    @Override
    public String getMessage(Context context, Annotation annotation, CharSequence value) {
        // The annotation's messageId plays no part here; the message is always this resource.
        return context.getString(R.string.mem_profile_password_match_error);
    }

}
