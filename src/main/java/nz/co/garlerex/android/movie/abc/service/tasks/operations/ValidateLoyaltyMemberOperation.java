/*
 * Validates a loyalty member's login against the loyalty REST service and, when the server answers
 * OK, records the result in local member storage. executeAsync serialises the constructor's
 * credentials and session id into a JSON body and queues a Volley request. The response listener
 * then either updates member storage and user settings or reports a bad-data failure. Transport
 * errors go to the inherited error listener. The storage and settings objects are passed in by the
 * caller, so the listener's writes land in state that other code also holds.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.List;

import nz.co.garlerex.android.framework.service.requests.ValidateMemberRequest;
import nz.co.garlerex.android.framework.service.responses.ValidateMemberResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.ValidateLoyaltyMemberVolleyRequest;

import org.joda.time.DateTime;
import unnamed.ErrorCode2;
import unnamed.GsonSerializer;
import unnamed.MemberProfile;
import unnamed.StringUtils;

public class ValidateLoyaltyMemberOperation extends ServiceOperation {
    /**
     * Fixed at false, so this operation turns off the login-and-retry handling that the overridden
     * hook controls for unauthorised replies.
     */
    @Override
    protected boolean shouldLoginAndRetryIfUnauthorised() {
        return false;
    }

    final UserSettings mUserSettings;
    final LoyaltySettings mLoyaltySettings;
    final LoyaltyMemberStorage mMemberStorage;

    /**
     * Both the login name and the email go into the request body, but only one of them is stored
     * with the password, picked by the sign-in-by-email setting.
     */
    final String mUsername;
    final String mEmail;
    final String mPassword;
    /**
     * Must not be null: the response listener unboxes it, so a null value throws a
     * NullPointerException once an OK reply arrives.
     */
    final Boolean mIsAnonymous;

    private final ConnectivitySettings mConnectivitySettings;
    private final RequestQueue mRequestQueue;
    private final String mUserSessionId;
    private final String mMemberId;

    public ValidateLoyaltyMemberOperation(
            final VistaApplication application,
            final RequestQueue requestQueue,
            final LoyaltyMemberStorage memberStorage,
            final ConnectivitySettings connectivitySettings,
            final LoyaltySettings loyaltySettings,
            final UserSettings userSettings,
            final String sessionId,
            final String username,
            final String emailAddress,
            final String password,
            final String memberId,
            final Boolean anonymous) {
        super(application);
        this.mRequestQueue = requestQueue;
        this.mMemberStorage = memberStorage;
        this.mConnectivitySettings = connectivitySettings;
        this.mLoyaltySettings = loyaltySettings;
        this.mUserSettings = userSettings;
        this.mUserSessionId = sessionId;
        this.mUsername = username;
        this.mEmail = emailAddress;
        this.mPassword = password;
        this.mMemberId = memberId;
        this.mIsAnonymous = anonymous;

    }

    @Override
    public void executeAsync(
            final OperationCompletionListener completionListener,
            final List<OperationResult> previousResults) {

        // The host URL is read at execute time, so a changed host applies to the next call.
        final String url =
                mConnectivitySettings.getHostUrl()
                        + "/WSVistaWebClient/RESTLoyalty.svc/member/validate";

        // The body is built before the request exists, so the fields it reads are fixed at this
        // point, not when the reply comes back.
        final String requestBodyJson = getRequestBodyJson();

        final ValidateLoyaltyMemberVolleyRequest request =
                new ValidateLoyaltyMemberVolleyRequest(
                        url,
                        requestBodyJson,
                        new Response.Listener<ValidateMemberResponse>() {
                            @Override
                            public void onResponse(final ValidateMemberResponse response) {
                                // Only ErrorCode2.OK counts as success; any other code fails with
                                // FailedBadData and an OperationResult holding just the code, not
                                // the response.
                                if (response.Result == ErrorCode2.OK) {
                                    final MemberProfile member = response.LoyaltyMember;
                                    // An anonymous validation skips the profile, the credentials
                                    // and the signed-in flag, but still stamps the last-login time
                                    // below.
                                    if (!mIsAnonymous) {
                                        mMemberStorage.updateLoyaltyMember(member);

                                        // storeCredentials is skipped whenever StringUtils.isEmpty
                                        // reports the password empty, so this call then leaves
                                        // credentials alone.
                                        if (!StringUtils.isEmpty(mPassword)) {

                                            // The stored key follows the sign-in mode: when
                                            // getSignInUsingEmail is true the email is stored with
                                            // the password, otherwise the username.
                                            mMemberStorage.storeCredentials(
                                                    mLoyaltySettings.getSignInUsingEmail()
                                                            ? mEmail
                                                            : mUsername,
                                                    mPassword);
                                        }
                                        mUserSettings.setHasSignedInAtLeastOnce();
                                    }
                                    // Joda's no-argument DateTime is the current instant in the
                                    // default zone; member.MemberId is read here for anonymous
                                    // replies too, so an OK reply must carry LoyaltyMember.
                                    final DateTime dateTimeValue = new DateTime();

                                    mMemberStorage.setLastLoginForMember(
                                            member.MemberId, dateTimeValue);

                                    completionListener.onOperationComplete(
                                            new OperationResult(
                                                    ValidateLoyaltyMemberOperation.this,
                                                    response.Result,
                                                    response));
                                } else {
                                    completionListener.onOperationFailure(
                                            TaskSuccessState.FailedBadData,
                                            new OperationResult(
                                                    ValidateLoyaltyMemberOperation.this,
                                                    response.Result));
                                }
                            }
                        },
                        getErrorListener(completionListener));

        mRequestQueue.add(request);
    }

    /**
     * Starts from RequestFactory's base request for the connectivity settings and copies in every
     * credential field as given, null or not, before Gson turns it into the JSON body.
     */
    private String getRequestBodyJson() {
        final ValidateMemberRequest requestBody =
                RequestFactory.create(ValidateMemberRequest.class, mConnectivitySettings);

        requestBody.MemberLogin = mUsername;
        requestBody.MemberEmail = mEmail;
        requestBody.UserSessionId = mUserSessionId;
        requestBody.MemberPassword = mPassword;
        requestBody.MemberId = mMemberId;
        requestBody.ReturnMember = true;
        requestBody.IncludeAdvanceBooking = true;

        return GsonSerializer.toJson(requestBody);
    }
}
