/*
 * Checks a loyalty member's session with the validate endpoint by queueing a Volley request
 * directly, instead of going through a URL and request-object base class. executeAsync builds the
 * JSON body and adds the request to the queue, then returns at once. The outcome arrives later
 * through the response or error listener. An OK result first records the current time as the
 * member's last login in LoyaltyMemberStorage, and only then reports completion. Any other result
 * code is reported as a FailedBadData failure without the response. Network and HTTP errors go to
 * the listener that getErrorListener builds. The request asks the server not to return member
 * details.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.util.List;

import nz.co.garlerex.android.framework.service.requests.ValidateMemberRequest;
import nz.co.garlerex.android.framework.service.responses.ValidateMemberResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.ValidateLoyaltyMemberVolleyRequest;

import org.joda.time.DateTime;
import unnamed.ErrorCode2;
import unnamed.GsonSerializer;

public class MinimalValidateLoyaltyMemberOperation extends ServiceOperation
{
    private final RequestQueue         mRequestQueue;
    private final ConnectivitySettings mConnectivitySettings;

    final         LoyaltyMemberStorage loyaltyMemberStorage;
    private final String               mUserSessionId;
    /**
     * Used both as the MemberId in the request body and as the key under which the last login is
     * stored.
     */
    final         String               mMemberId;

    public MinimalValidateLoyaltyMemberOperation(final VistaApplication application,
                                                 final RequestQueue requestQueue,
                                                 final ConnectivitySettings connectivitySettings,
                                                 final LoyaltyMemberStorage loyaltyMemberStorage,
                                                 final String userSessionId,
                                                 final String memberId)
    {
        super(application);

        mRequestQueue = requestQueue;
        mConnectivitySettings = connectivitySettings;

        this.loyaltyMemberStorage = loyaltyMemberStorage;
        mUserSessionId = userSessionId;
        mMemberId = memberId;
    }

    @Override
    protected boolean shouldLoginAndRetryIfUnauthorised()
    {
        return false;
    }

    /**
     * priorResults is not used. The method only queues the request, so the completion listener is
     * called later, once for each response or error.
     */
    @Override
    public void executeAsync(final OperationCompletionListener taskCompleteListener,
                             final List<OperationResult> priorResults)
    {
        final String url = mConnectivitySettings.getHostUrl() +
                           "/WSVistaWebClient/RESTLoyalty.svc/member/validate";

        final String requestBodyJson = getRequestBodyJson();

        final ValidateLoyaltyMemberVolleyRequest request = new ValidateLoyaltyMemberVolleyRequest(
                url, requestBodyJson, new Response.Listener<ValidateMemberResponse>()
        {

            @Override
            public void onResponse(final ValidateMemberResponse response)
            {
                // Only ErrorCode2.OK counts as success. Storage is updated before the listener
                // runs, so code reacting to completion already sees the new last-login time.
                if (response.Result == ErrorCode2.OK)
                {
                    loyaltyMemberStorage.setLastLoginForMember(mMemberId, new DateTime());

                    taskCompleteListener.onOperationComplete(new OperationResult
                                                                     (MinimalValidateLoyaltyMemberOperation.this,
                            				                          response.Result,
                            				                          response));
                }
                else
                {
                    // The failure carries the result code but not the response object.
                    taskCompleteListener.onOperationFailure(TaskSuccessState.FailedBadData,
                                                     new OperationResult
                                                             (MinimalValidateLoyaltyMemberOperation.this, response.Result));
                }
            }
        }, getErrorListener(taskCompleteListener));

        mRequestQueue.add(request);
    }

    /**
     * The request is built through RequestFactory with the connectivity settings before the member
     * fields are set. Member details are not requested, and advance-booking information is.
     */
    private String getRequestBodyJson()
    {
        final ValidateMemberRequest request =
                RequestFactory.create(ValidateMemberRequest.class, mConnectivitySettings);
        request.UserSessionId = mUserSessionId;
        request.MemberId = mMemberId;
        request.ReturnMember = false;
        request.IncludeAdvanceBooking = true;

        return GsonSerializer.toJson(request);
    }
}
