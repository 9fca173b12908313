/*
 * Registers a new loyalty member by posting the given MemberProfile and user session id to the
 * loyalty service's member/create endpoint. executeAsync builds the URL from the host URL,
 * serialises the body with getRequestBodyJson and queues a CreateMemberVolleyRequest. The
 * response's Result decides between onOperationComplete and onOperationFailure with FailedBadData,
 * and transport errors reach the listener through the inherited getErrorListener. Earlier
 * operation results are not used.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;

import java.util.List;

import nz.co.garlerex.android.framework.service.requests.LoyaltyRequest;
import nz.co.garlerex.android.framework.service.responses.Response;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.CreateMemberVolleyRequest;

import unnamed.ErrorCode2;
import unnamed.GsonSerializer;
import unnamed.MemberProfile;

public class CreateMemberOperation extends ServiceOperation {
    private final RequestQueue mRequestQueue;

    private final MemberProfile mLoyaltyMember;

    private final ConnectivitySettings mConnectivitySettings;

    private final String mUserSessionId;

    public CreateMemberOperation(VistaApplication vistaApplication, RequestQueue requestQueue, ConnectivitySettings connectivitySettings,
                                 MemberProfile loyaltyMember, String userSessionId) {
        super(vistaApplication);

        // Only a null queue is rejected at construction. The profile, session id and settings are
        // stored without checks.
        if (requestQueue == null) {
            throw new IllegalArgumentException("Request queue required");
        }

        mConnectivitySettings = connectivitySettings;
        mUserSessionId = userSessionId;
        mLoyaltyMember = loyaltyMember;
        mRequestQueue = requestQueue;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> previousResults) {
        // Here too appVersion holds the host URL, and the path is appended as is, so a host URL
        // ending in a slash yields a double slash.
        final String appVersion = mConnectivitySettings.getHostUrl();
        String url = appVersion + "/WSVistaWebClient/RESTLoyalty.svc/member/create";

        CreateMemberVolleyRequest request = new CreateMemberVolleyRequest(url, getRequestBodyJson(),
                new com.android.volley.Response.Listener<Response>() {
                    @Override
                    public void onResponse(Response response) {
                        // The success result carries only the code, with no member data taken from
                        // the response.
                        if (response.Result == ErrorCode2.OK) {
                            listener.onOperationComplete(new OperationResult(
                                    CreateMemberOperation.this, response.Result));
                        } else {
                            listener.onOperationFailure(TaskSuccessState.FailedBadData, new OperationResult(
                                    CreateMemberOperation.this, response.Result));
                        }
                    }
                },
                getErrorListener(listener));

        mRequestQueue.add(request);
    }

    private String getRequestBodyJson() {
        // The factory-made LoyaltyRequest is filled with just the session id and the member
        // profile before being turned into JSON.
        LoyaltyRequest requestBody = (LoyaltyRequest) RequestFactory.create(LoyaltyRequest.class, mConnectivitySettings);

        requestBody.UserSessionId = mUserSessionId;
        requestBody.LoyaltyMember = mLoyaltyMember;

        return GsonSerializer.toJson(requestBody);
    }
}
