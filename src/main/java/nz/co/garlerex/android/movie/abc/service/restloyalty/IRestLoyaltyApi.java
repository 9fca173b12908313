/*
 * Declares the loyalty-member update and validate calls as promises. It carries the update inputs
 * in LoyaltyMemberParams, a public holder that the implementation copies into an
 * UpdateMemberRequest.
 */
package nz.co.garlerex.android.movie.abc.service.restloyalty;

import com.android.volley.VolleyError;

import nz.co.garlerex.android.framework.service.requests.ValidateMemberRequest;
import nz.co.garlerex.android.framework.service.responses.Response;
import nz.co.garlerex.android.framework.service.responses.ValidateMemberResponse;

import org.jdeferred.Promise;

import unnamed.MemberProfile;

public interface IRestLoyaltyApi {
    Promise<Response, VolleyError, String> updateLoyaltyMember(LoyaltyMemberParams loyaltyMemberParams);

    Promise<ValidateMemberResponse, VolleyError, String> validateLoyaltyMember(ValidateMemberRequest validateMemberRequest);

    /**
     * Nested in an interface, so it is implicitly public and static, and its fields are written
     * directly.
     */
    public class LoyaltyMemberParams {
        public MemberProfile LoyaltyMember;
        public boolean UpdatePreferences;
        /**
         * The empty default is replaced by whatever the constructor receives, including null.
         */
        public String UserSessionId = "";

        public LoyaltyMemberParams(MemberProfile loyaltyMember, boolean updatePreferences, String userSessionId) {
            LoyaltyMember = loyaltyMember;
            UpdatePreferences = updatePreferences;
            UserSessionId = userSessionId;
        }

        @Override
        public String toString() {
            // Produces, e.g., LoyaltyMemberParams,<member>,true,<session id>, with the member
            // rendered by its own toString.
            StringBuilder builder = new StringBuilder(this.getClass().getSimpleName() + ",");
            builder.append(LoyaltyMember).append(",");
            builder.append(UpdatePreferences).append(",");
            builder.append(UserSessionId);
            return builder.toString();
        }
    }
}
