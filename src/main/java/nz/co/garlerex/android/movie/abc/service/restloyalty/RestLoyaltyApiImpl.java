/*
 * Sends loyalty-member calls as JSON POSTs to RESTLoyalty.svc on the configured host and returns
 * the parsed replies as promises. Unlike the RESTData client, it adds requests straight to the
 * RequestQueue and applies no result-code check. A reply that parses therefore resolves even when
 * its result reports failure, and callers must inspect it. The update call builds its body from
 * LoyaltyMemberParams, while validate serializes the given request as it is.
 */
package nz.co.garlerex.android.movie.abc.service.restloyalty;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import nz.co.garlerex.android.framework.service.requests.UpdateMemberRequest;
import nz.co.garlerex.android.framework.service.requests.ValidateMemberRequest;
import nz.co.garlerex.android.framework.service.responses.IResponse;
import nz.co.garlerex.android.framework.service.responses.Response;
import nz.co.garlerex.android.framework.service.responses.ValidateMemberResponse;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyPostRequest;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import unnamed.GsonSerializer;
import com.google.inject.Inject;

public class RestLoyaltyApiImpl implements IRestLoyaltyApi
{
    private final ConnectivitySettings connectivitySettings;
    private final RequestQueue requestQueue;

	@Inject
	public RestLoyaltyApiImpl(ConnectivitySettings connectivitySettings, RequestQueue requestQueue) {
		this.connectivitySettings = connectivitySettings;
        this.requestQueue = requestQueue;
    }

    private String getBaseUrl()
    {
        return this.connectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTLoyalty.svc";
    }

    /**
     * Uses the same Deferred bridge as a GET: the promise resolves with the parsed reply or
     * rejects with Volley's error, and stays pending until the queue reports one of them.
     */
    protected <TResponse extends IResponse> Promise<TResponse, VolleyError, String> post(String url, String requestBodyJson, Class<TResponse> clazz)
    {
        final Deferred<TResponse, VolleyError, String> deferred = new DeferredObject<>();

        requestQueue.add(new VistaVolleyPostRequest<TResponse>(url, requestBodyJson, clazz,
                new Listener<TResponse>() {
                    @Override
                    public void onResponse(TResponse response) {
                        deferred.resolve(response);
                    }
                }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                deferred.reject(error);
            }
        }));

        return deferred.promise();
    }

    @Override
    public Promise<Response, VolleyError, String> updateLoyaltyMember(LoyaltyMemberParams loyaltyMemberParams) {

        return post(getBaseUrl() + "/member/update",
                getUpdateMembersRequestBodyJson(loyaltyMemberParams),
                Response.class
        );

    }

    @Override
    public Promise<ValidateMemberResponse, VolleyError, String> validateLoyaltyMember(ValidateMemberRequest validateMemberRequest) {
        return post(getBaseUrl() + "/member/validate",
                GsonSerializer.toJson(validateMemberRequest),
                ValidateMemberResponse.class
        );
    }

    /**
     * Requires a non-null LoyaltyMember, since cloneMember is called on it. The card number is set
     * to null on the object cloneMember returns and is not written to
     * loyaltyMemberParams.LoyaltyMember directly.
     */
    private String getUpdateMembersRequestBodyJson(LoyaltyMemberParams loyaltyMemberParams) {
        // The request comes from RequestFactory with the connectivity settings; only the session,
        // preferences and member are set here.
        UpdateMemberRequest request = RequestFactory.create(UpdateMemberRequest.class, connectivitySettings);
        request.UserSessionId = loyaltyMemberParams.UserSessionId;
        request.UpdatePreferences = loyaltyMemberParams.UpdatePreferences;
        request.LoyaltyMember = loyaltyMemberParams.LoyaltyMember.cloneMember();
        request.LoyaltyMember.CardNumber = null;

        return GsonSerializer.toJson(request);
    }
}
