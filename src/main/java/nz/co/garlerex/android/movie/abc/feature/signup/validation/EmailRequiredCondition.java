/*
 * Marks the email field as required only when the email flag in the required-field settings is
 * set.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.validation;

public class EmailRequiredCondition extends RequiredFieldCondition {

    @Override
    public boolean evaluate(Object parent) {
        return mRequiredFields.email();
    }

}
