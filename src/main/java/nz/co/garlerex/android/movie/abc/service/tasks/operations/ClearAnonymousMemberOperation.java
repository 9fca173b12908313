/*
 * Clears the locally stored anonymous loyalty member and pushes a stripped-down profile for it to
 * the loyalty service's member/update endpoint. executeAsync reads the member from
 * LoyaltyMemberStorage and completes immediately when none is stored. Otherwise it removes the
 * stored record, builds a sanitised profile with prepareAnonymousMember, wraps it with the session
 * id in getRequestBodyJson and queues an UpdateMemberVolleyRequest. The response's Result picks
 * success or FailedBadData, and transport errors go through the inherited getErrorListener.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;

import java.util.List;

import nz.co.garlerex.android.framework.service.requests.UpdateMemberRequest;
import nz.co.garlerex.android.framework.service.responses.Response;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.UpdateMemberVolleyRequest;

import unnamed.ErrorCode2;
import unnamed.GsonSerializer;
import unnamed.MemberProfile;
import unnamed.PushRegistration;

public class ClearAnonymousMemberOperation extends ServiceOperation {
    private final LoyaltyMemberStorage mMemberStorage;

    private final RequestQueue mRequestQueue;

    private final ConnectivitySettings mConnectivitySettings;

    private final String mUserSessionId;

    public ClearAnonymousMemberOperation(VistaApplication vistaApplication, RequestQueue requestQueue,
                                         LoyaltyMemberStorage memberStorage, ConnectivitySettings connectivitySettings, String userSessionId) {
        super(vistaApplication);
        mMemberStorage = memberStorage;

        // A missing queue aborts construction with IllegalArgumentException. The storage, settings
        // and session id are stored as given.
        if (requestQueue == null) {
            throw new IllegalArgumentException("Request queue required");
        }

        mConnectivitySettings = connectivitySettings;
        mUserSessionId = userSessionId;
        mRequestQueue = requestQueue;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> previousResults) {
        final MemberProfile anonymousMember = mMemberStorage.getAnonymousLoyaltyMember();

        // Having nothing stored counts as success: the listener gets ErrorCode2.OK with null data.
        // This is the same shape as a successful server update, so callers cannot tell the two
        // apart by the result.
        if (anonymousMember == null) {
            listener.onOperationComplete(new OperationResult(this, ErrorCode2.OK, null));
        } else {
            // The local record is removed before the request is queued, so it is gone whether or
            // not the server update later succeeds.
            mMemberStorage.removeAnonymousLoyaltyMember();
            String jsonRequestBody = getRequestBodyJson(prepareAnonymousMember(anonymousMember));
            final String appVersion = mConnectivitySettings.getHostUrl();
            String url = appVersion + "/WSVistaWebClient/RESTLoyalty.svc/member/update";

            UpdateMemberVolleyRequest request = new UpdateMemberVolleyRequest(url, jsonRequestBody,
                    new com.android.volley.Response.Listener<Response>() {
                        @Override
                        public void onResponse(Response response) {
                            // Any Result other than ErrorCode2.OK is reported as FailedBadData
                            // carrying that code.
                            if (response.Result == ErrorCode2.OK) {
                                listener.onOperationComplete(new OperationResult(
                                        ClearAnonymousMemberOperation.this, response.Result, null));
                            } else {
                                listener.onOperationFailure(TaskSuccessState.FailedBadData, new OperationResult(
                                        ClearAnonymousMemberOperation.this, response.Result));
                            }
                        }
                    },
                    getErrorListener(listener));
            mRequestQueue.add(request);
        }
    }

    /**
     * Builds the profile sent to the server. The edits are made on the object returned by
     * cloneMember, not on the argument. They clear the email and card number and replace the push
     * subscription with a PushRegistration built from an empty string.
     */
    private MemberProfile prepareAnonymousMember(MemberProfile member) {
        MemberProfile sanitisedMemberProfile = member.cloneMember();

        sanitisedMemberProfile.PushNotificationSubscription = new PushRegistration("");
        sanitisedMemberProfile.Email = null;
        sanitisedMemberProfile.CardNumber = null;

        return sanitisedMemberProfile;
    }

    private String getRequestBodyJson(MemberProfile profile) {
        // The body comes from RequestFactory with the connectivity settings, then gets the
        // constructor's session id and the sanitised profile.
        UpdateMemberRequest requestBody = (UpdateMemberRequest) RequestFactory.create(UpdateMemberRequest.class, mConnectivitySettings);

        requestBody.UserSessionId = mUserSessionId;
        requestBody.LoyaltyMember = profile;

        return GsonSerializer.toJson(requestBody);
    }
}
