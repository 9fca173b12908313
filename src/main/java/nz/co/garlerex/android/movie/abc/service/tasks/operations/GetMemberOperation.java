/*
 * Fetches a loyalty member for a user session and stores it, either as the anonymous member or as
 * an update to the signed-in member. executeAsync builds a JSON body from a GetMemberRequest
 * carrying the session id and sends it to the member endpoint through LoyaltyMemberVolleyRequest.
 * The response is checked on two levels. HTTP errors go to the inherited error listener. A reply
 * whose Result is not ErrorCode2.OK is reported as FailedBadData along with that code. Only an OK
 * result is stored and completed with the member.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.List;

import nz.co.garlerex.android.framework.service.requests.GetMemberRequest;
import nz.co.garlerex.android.framework.service.responses.LoyaltyResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.LoyaltyMemberVolleyRequest;

import unnamed.ErrorCode2;
import unnamed.GsonSerializer;

public class GetMemberOperation extends ServiceOperation {
    /**
     * These two fields are package-private because the anonymous response listener below reads
     * them.
     */
    final LoyaltyMemberStorage mMemberStorage;
    final Boolean mIsAnonymous;

    private final RequestQueue mRequestQueue;
    private final ConnectivitySettings mConnectivitySettings;
    private final String mUserSessionId;

    public GetMemberOperation(VistaApplication application, RequestQueue requestQueue, LoyaltyMemberStorage memberStorage, ConnectivitySettings connectivitySettings, String userSessionId, Boolean isAnonymous) {
        super(application);

        mRequestQueue = requestQueue;
        mMemberStorage = memberStorage;
        mConnectivitySettings = connectivitySettings;
        mUserSessionId = userSessionId;
        mIsAnonymous = isAnonymous;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> results) {
        String url = mConnectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTLoyalty.svc/member";
        // The body is serialized once, before the request is built, so later changes to the
        // session id do not reach this request.
        String requestBody = getRequestBodyJson();

        LoyaltyMemberVolleyRequest request = new LoyaltyMemberVolleyRequest(url, requestBody, new Response.Listener<LoyaltyResponse>() {
            @Override
            public void onResponse(LoyaltyResponse memberResponse) {

                // An HTTP success alone is not enough; the service's own Result code must be OK
                // before anything is stored.
                if (memberResponse.Result == ErrorCode2.OK) {

                    if (mIsAnonymous) {
                        // The flag is set on the member before storing, so the stored anonymous
                        // member is marked as anonymous.
                        memberResponse.LoyaltyMember.IsAnonymous = true;
                        mMemberStorage.setAnonymousLoyaltyMember(memberResponse.LoyaltyMember);
                    }else {
                        mMemberStorage.updateLoyaltyMember(memberResponse.LoyaltyMember);
                    }
                    // The result carries both the Result code and the member, so callers can read
                    // either.
                    listener.onOperationComplete( new OperationResult(GetMemberOperation.this, memberResponse.Result, memberResponse.LoyaltyMember));
                }else{
                    // No member is stored on a non-OK code; the result carries only the code so
                    // callers can tell why it failed.
                    listener.onOperationFailure(TaskSuccessState.FailedBadData,
                            new OperationResult(GetMemberOperation.this, memberResponse.Result));
                }

            }
        }, getErrorListener(listener));

        // Add the request to the RequestQueue.

        mRequestQueue.add(request);
    }


    /**
     * Starts from a request created by RequestFactory from the connectivity settings, sets the
     * session id, and serializes it with GsonSerializer.
     */
    private String getRequestBodyJson() {
        GetMemberRequest request = RequestFactory.create(GetMemberRequest.class, mConnectivitySettings);
        request.UserSessionId = mUserSessionId;

        String json = GsonSerializer.toJson(request);
        return json;
    }
}
