/*
 * Sends an updated loyalty member profile to the member/update endpoint and reports the outcome
 * through the listener. executeAsync serialises a request holding the user session id, the
 * preferences flag and a clone of the member with its card number cleared. It queues the request
 * on the queue given to the constructor. On an OK result it completes with an OperationResult
 * whose data is the member object given at construction. A non-OK result is reported as
 * FailedBadData with the server code, and HTTP failures use getErrorListener, which has no
 * login-and-retry.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response.Listener;

import java.util.List;

import nz.co.garlerex.android.framework.service.requests.UpdateMemberRequest;
import nz.co.garlerex.android.framework.service.responses.Response;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.UpdateMemberVolleyRequest;

import unnamed.ErrorCode2;
import unnamed.GsonSerializer;
import unnamed.MemberProfile;

public class UpdateMemberOperation extends ServiceOperation {

    private final ConnectivitySettings mConnectivitySettings;
    private final RequestQueue mRequestQueue;
    private final boolean mUpdatePreferences;
    private final String mUserSessionId;
    /**
     * Returned as the data of the success result; the request body carries a clone of it instead.
     */
    final MemberProfile mLoyaltyMember;

    public UpdateMemberOperation(VistaApplication pVistaApplication, RequestQueue pRequestQueue, ConnectivitySettings pConnectivitySettings, MemberProfile pLoyaltyMember, String pUserSessionId, boolean pUpdatePreferences) {
        super(pVistaApplication);
        mUpdatePreferences = pUpdatePreferences;
        // A null queue fails here, at construction, rather than later when executeAsync adds the
        // request; the other arguments are not checked.
        if (pRequestQueue == null) {
            throw new IllegalArgumentException("Request queue required");
        }

        mConnectivitySettings = pConnectivitySettings;
        mUserSessionId = pUserSessionId;
        mLoyaltyMember = pLoyaltyMember;
        mRequestQueue = pRequestQueue;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> existingResults) {

        String url = mConnectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTLoyalty.svc/member/update";

        UpdateMemberVolleyRequest volleyRequest = new UpdateMemberVolleyRequest(url, getRequestBodyJson(), new Listener<Response>() {
            @Override
            public void onResponse(Response response) {

                if (response.Result != ErrorCode2.OK) {
                    listener.onOperationFailure(TaskSuccessState.FailedBadData, new OperationResult(UpdateMemberOperation.this, response.Result));
                } else {
                    // The data is mLoyaltyMember, the object passed to the constructor, not
                    // request.LoyaltyMember, the clone that was sent.
                    listener.onOperationComplete(new OperationResult(UpdateMemberOperation.this, response.Result, mLoyaltyMember));
                }
            }
        }, getErrorListener(listener));
        mRequestQueue.add(volleyRequest);
    }

    /**
     * Built on each executeAsync call; mLoyaltyMember must be non-null because cloneMember is
     * called on it.
     */
    private String getRequestBodyJson() {
        UpdateMemberRequest request = (UpdateMemberRequest) RequestFactory.create(UpdateMemberRequest.class, mConnectivitySettings);

        request.UserSessionId = mUserSessionId;
        request.UpdatePreferences = mUpdatePreferences;
        //make a clone so that the card number can be removed without changing the member object itself
        request.LoyaltyMember = mLoyaltyMember.cloneMember();
        // Clear the card number from member service update requests.
        request.LoyaltyMember.CardNumber = null;

        return GsonSerializer.toJson(request);
    }
}
