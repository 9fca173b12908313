/*
 * Marks the address field as required only when the address flag in the required-field settings is
 * set.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.validation;

public class AddressRequiredCondition extends RequiredFieldCondition {

    @Override
    public boolean evaluate(Object parent) {
        return mRequiredFields.address();
    }

}
