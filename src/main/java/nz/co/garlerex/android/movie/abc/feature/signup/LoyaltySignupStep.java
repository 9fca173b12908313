package nz.co.garlerex.android.movie.abc.feature.signup;

import unnamed.MemberProfile;

public interface LoyaltySignupStep {

    /**
     * Copies this step's current field values into the given profile, overwriting those fields.
     */
    void loadMemberDetailsInto(final MemberProfile member);

    SignupStep getStep();

    /**
     * Validates the fields of this signup step.
     *
     * @return true if validated
     */
    boolean validate();
}
