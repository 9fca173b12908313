/*
 * Sends a prospective member's username, email, card number and club id to the loyalty service for
 * verification and reports the answer. executeAsync posts the body from getRequestBodyJson through
 * Volley. A reply whose ResponseCode is OK completes the operation; any other code fails it with
 * FailedBadData, and both outcomes carry the reply. The overridden error listener maps transport
 * errors to failure states, except that an HTTP 404 completes the operation with an empty
 * response.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import nz.co.garlerex.android.framework.service.requests.VerifyNewMembershipDetailsRequest;
import nz.co.garlerex.android.framework.service.responses.VerifyNewMembershipDetailsResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VerifyNewMembershipDetailsVolleyRequest;

import unnamed.ErrorCode2;
import unnamed.GsonSerializer;
import unnamed.MemberProfile;

public class VerifyNewMembershipDetailsOperation extends ServiceOperation {
    private final RequestQueue mRequestQueue;
    private final ConnectivitySettings mConnectivitySettings;
    /**
     * Read only when the body is built, and only for its username, email, card number and club id.
     */
    private final MemberProfile mMember;

    public VerifyNewMembershipDetailsOperation(
            final VistaApplication application,
            final RequestQueue queue,
            final ConnectivitySettings connectivitySettings,
            final MemberProfile member) {
        super(application);
        this.mRequestQueue = queue;
        this.mConnectivitySettings = connectivitySettings;
        this.mMember = member;
    }

    @Override
    public void executeAsync(
            final OperationCompletionListener completionListener,
            final List<OperationResult> operationResults) {
        // The URL is rebuilt from the current host URL on every execute.
        final String url =
                mConnectivitySettings.getHostUrl()
                        + "/WSVistaWebClient/RESTLoyalty.svc/member/VerifyNewMembershipDetails";

        final String requestBodyJson = getRequestBodyJson();

        final VerifyNewMembershipDetailsVolleyRequest request =
                new VerifyNewMembershipDetailsVolleyRequest(
                        url,
                        requestBodyJson,
                        new Response.Listener<VerifyNewMembershipDetailsResponse>() {
                            @Override
                            public void onResponse(
                                    final VerifyNewMembershipDetailsResponse verifiedResponse) {
                                // Both branches attach the reply, so a failure still lets the
                                // listener read the server's code and fields.
                                if (verifiedResponse.ResponseCode == ErrorCode2.OK) {
                                    completionListener.onOperationComplete(
                                            new OperationResult(
                                                    VerifyNewMembershipDetailsOperation.this,
                                                    verifiedResponse.ResponseCode,
                                                    verifiedResponse));
                                } else {
                                    completionListener.onOperationFailure(
                                            TaskSuccessState.FailedBadData,
                                            new OperationResult(
                                                    VerifyNewMembershipDetailsOperation.this,
                                                    verifiedResponse.ResponseCode,
                                                    verifiedResponse));
                                }
                            }
                        },
                        getErrorListener(completionListener));

        mRequestQueue.add(request);
    }

    /**
     * Replaces the inherited listener so HTTP statuses are sorted here. No network response gives
     * FailedNetworkError, a 200 that reached the error path gives FailedServerError, and a 404
     * completes instead of failing. Failures raised here carry no OperationResult.
     */
    @Override
    protected Response.ErrorListener getErrorListener(
            final OperationCompletionListener completionListener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // The start value is also the outcome for every status other than 200 and 404; a
                // 500, for example, falls through and fails as FailedNetworkError.
                TaskSuccessState errorState = TaskSuccessState.FailedNetworkError;

                if (error.networkResponse == null) {
                    errorState = TaskSuccessState.FailedNetworkError;
                } else if (error.networkResponse.statusCode == 200) {
                    errorState = TaskSuccessState.FailedServerError;
                } else if (error.networkResponse.statusCode == 404) {
                    // a 404 completes the operation with an empty response
                    completionListener.onOperationComplete(
                            new OperationResult(
                                    VerifyNewMembershipDetailsOperation.this,
                                    new VerifyNewMembershipDetailsResponse()));
                    // Without this return, the 404 case would go on to call onOperationFailure as
                    // well, after completing.
                    return;
                }

                completionListener.onOperationFailure(errorState);
            }
        };
    }

    /**
     * Built with new rather than RequestFactory, so only the fields set below are filled in;
     * SalesChannel comes from the client class in the connectivity settings.
     */
    private String getRequestBodyJson() {
        // create the request
        final VerifyNewMembershipDetailsRequest requestBody =
                new VerifyNewMembershipDetailsRequest();

        requestBody.UserName = mMember.UserName;
        requestBody.Email = mMember.Email;
        requestBody.CardNumber = mMember.CardNumber;
        requestBody.ClubId = mMember.ClubID;
        requestBody.SalesChannel = mConnectivitySettings.getClientClass();

        return GsonSerializer.toJson(requestBody);
    }
}
