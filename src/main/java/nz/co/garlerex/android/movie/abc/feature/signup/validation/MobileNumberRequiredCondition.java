/*
 * Marks the mobile number field as required only when its flag in the required-field settings is
 * set.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.validation;

public class MobileNumberRequiredCondition extends RequiredFieldCondition {

    @Override
    public boolean evaluate(Object parent) {
        return mRequiredFields.mobileNumber();
    }

}
