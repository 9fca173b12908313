/*
 * Base result for loyalty calls that return a member profile: a nullable ErrorCode2 and the
 * member, both null by default. getResult returns the stored code, and equals and hashCode combine
 * the member and the code so that subclasses can build on them.
 */
package nz.co.garlerex.android.framework.service.responses;

import unnamed.ErrorCode2;
import unnamed.MemberProfile;

/**
 * base class for all loyalty methods which
 * returns a loyalty member
 */
public class LoyaltyResponse implements IResponse {

    public ErrorCode2 Result = null; // success/failure response
    public MemberProfile LoyaltyMember = null;

    public ErrorCode2 getResult() {
        return this.Result;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((LoyaltyMember == null) ? 0 : LoyaltyMember.hashCode());
        result = prime * result + ((Result == null) ? 0 : Result.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses instanceof rather than an exact class check, so subclass instances pass this test;
        // ValidateMemberResponse adds its own type check afterwards.
        if (!(obj instanceof LoyaltyResponse)) {
            return false;
        }
        LoyaltyResponse other = (LoyaltyResponse) obj;
        if (LoyaltyMember == null) {
            if (other.LoyaltyMember != null) {
                return false;
            }
        }
        else if (!LoyaltyMember.equals(other.LoyaltyMember)) {
            return false;
        }
        // Codes are compared by reference, which also counts two null codes as equal.
        if (Result != other.Result) {
            return false;
        }
        return true;
    }
}
