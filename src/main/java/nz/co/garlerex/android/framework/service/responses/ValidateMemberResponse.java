/*
 * Extends the loyalty result with a flag showing whether the web account is activated, and folds
 * that flag into the inherited hashCode and equals.
 */
package nz.co.garlerex.android.framework.service.responses;

/**
 * Contains the details and the result of validating a members login details.
 */
public class ValidateMemberResponse extends LoyaltyResponse {

    public boolean IsWebAccountActivated;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (IsWebAccountActivated ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The parent check runs first and covers null, type, member and result, so the flag is
        // compared last.
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof ValidateMemberResponse)) {
            return false;
        }
        ValidateMemberResponse other = (ValidateMemberResponse) obj;
        if (IsWebAccountActivated != other.IsWebAccountActivated) {
            return false;
        }
        return true;
    }

}
