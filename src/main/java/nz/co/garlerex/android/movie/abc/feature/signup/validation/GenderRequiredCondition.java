/*
 * Marks the gender field as required only when the gender flag in the required-field settings is
 * set.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.validation;

public class GenderRequiredCondition extends RequiredFieldCondition {

    @Override
    public boolean evaluate(Object parent) {
        return mRequiredFields.gender();
    }

}
