/*
 * Marks the birthday field as required only when the birthday flag in the required-field settings
 * is set.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.validation;

public class BirthdayRequiredCondition extends RequiredFieldCondition {

    @Override
    public boolean evaluate(Object parent) {
        return mRequiredFields.birthday();
    }

}
