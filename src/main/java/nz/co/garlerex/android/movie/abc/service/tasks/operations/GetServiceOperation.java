/*
 * Base class for operations that send one typed GET request through Volley and pass the parsed
 * body to an OperationCompletionListener. Subclasses supply the URL and may override hooks for
 * headers, custom parsing, bad-data checks, timeout and retries; the response class is found by
 * reflection on the subclass's generic superclass. executeAsync is final: it may refresh the user
 * session first, and only after that does it call queueRequest. The response listener sends
 * unauthorised results to loginAndRetry, sends null or bad bodies to failure, and sends everything
 * else through onComplete and then onOperationComplete.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.framework.service.responses.IResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.IUserSessionService;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;

import unnamed.ErrorCode2;
import unnamed.MemberProfile;

public abstract class GetServiceOperation<TResponse> extends ServiceOperation {

    private RequestQueue mRequestQueue;

    public GetServiceOperation(VistaApplication aVistaApplication, RequestQueue aRequestQueue) {
        super(aVistaApplication);
        mRequestQueue = aRequestQueue;
    }

    protected abstract String getUrl();

    protected void onComplete(final TResponse response) {

    }

    protected void onFailure() {

    }

    /**
     * Reads TResponse from the concrete class's generic superclass, then one level higher, so
     * class A extends GetServiceOperation<Foo> gives Foo and class B extends A also gives Foo.
     * Only the first type argument is used, and deeper hierarchies throw ClassCastException.
     */
    private Class<TResponse> getResponseClass() {

        ParameterizedType responseType;
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            responseType = (ParameterizedType) getClass().getGenericSuperclass();
        } else if (getClass().getSuperclass().getGenericSuperclass() instanceof ParameterizedType) {
            responseType = (ParameterizedType) getClass().getSuperclass().getGenericSuperclass();
        } else {
            throw new ClassCastException("The isn't a generate type containing a response class");
        }

        return (Class<TResponse>) responseType.getActualTypeArguments()[0];
    }

    /**
     * Only responses that implement IResponse can count as unauthorised, and only when their
     * result is MemberNotFound or NoLoyaltyMember.
     */
    protected boolean isUnauthorised(final TResponse response) {
        boolean isUnauthorised = false;
        if (response instanceof IResponse) {
            IResponse typedResponse = (IResponse) response;
            if (typedResponse != null && typedResponse.getResult() != null) {
                isUnauthorised = (typedResponse.getResult() == ErrorCode2.MemberNotFound || typedResponse
                        .getResult() == ErrorCode2.NoLoyaltyMember);
            }
        }
        return isUnauthorised;
    }

    protected boolean isBadData(TResponse response) {
        // By default nothing counts as bad data; a subclass overrides this to make a response fail
        // with FailedBadData.
        return false;
    }

    protected Map<String, String> getHeaders() {
        // Returning null passes no headers map to the request.
        return null;
    }

    @Override
    public final void executeAsync(final OperationCompletionListener listener, final List<OperationResult> prerequisiteTaskList) {
        // When a login is needed first, the session-refresh promise decides what happens. Resolved
        // queues the request; rejected fails with the state derived from the Volley error, and no
        // request is sent. Any other state does nothing.
        if (shouldLoginBeforeOperation()) {
            Injection.getInjector().getInstance(IUserSessionService.class).refreshUserSession().always(new AlwaysCallback<MemberProfile, VolleyError>() {
                @Override
                public void onAlways(Promise.State state, MemberProfile result, VolleyError error) {
                    switch (state) {
                        case RESOLVED:
                            queueRequest(listener, prerequisiteTaskList);
                            break;
                        case REJECTED:
                            listener.onOperationFailure(TaskSuccessState.from(error));
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            queueRequest(listener, prerequisiteTaskList);
        }
    }

    // Builds the GET request with the configured retry policy and queues it.
    final void queueRequest(final OperationCompletionListener listener, final List<OperationResult> prerequisiteTaskList) {
        Response.Listener<TResponse> apiListener = new Response.Listener<TResponse>() {
            @Override
            public void onResponse(final TResponse response) {

                if (response != null) {
                    // An unauthorised response is retried only when the subclass allows it.
                    // Otherwise it falls through to the bad-data check and can still be reported
                    // as complete.
                    if (isUnauthorised(response) && shouldLoginAndRetryIfUnauthorised()) {
                        loginAndRetry(listener, prerequisiteTaskList);
                    } else {
                        if (isBadData(response)) {
                            listener.onOperationFailure(TaskSuccessState.FailedBadData, new OperationResult(GetServiceOperation.this, response));
                        } else {
                            // onComplete runs before the listener is told, so the subclass's own
                            // handling of the response happens first.
                            GetServiceOperation.this.onComplete(response);
                            listener.onOperationComplete(new OperationResult(GetServiceOperation.this, response));
                        }
                    }
                } else {
                    // A null parsed body is treated as a server error, and the subclass's
                    // onFailure hook runs first.
                    GetServiceOperation.this.onFailure();
                    listener.onOperationFailure(TaskSuccessState.FailedServerError, new OperationResult(GetServiceOperation.this));
                }
            }
        };

        Response.ErrorListener volleryListener = getErrorListenerWithRetry(listener, prerequisiteTaskList);

        VistaVolleyGetRequest<TResponse> apiRequest = new VistaVolleyGetRequest<TResponse>(getUrl(), getResponseClass(), apiListener, volleryListener, getHeaders()) {

            @Override
            protected Response parseNetworkResponse(NetworkResponse response) {
                // The subclass parsing hook wins. Its default null falls back to the request
                // class's own parsing.
                Response<TResponse> parsedResponse = GetServiceOperation.this.parseNetworkResponse(response);

                if (parsedResponse == null) {
                    return super.parseNetworkResponse(response);
                } else {
                    return parsedResponse;
                }
            }
        };

        // With the defaults, the first attempt times out after 30000 ms and the single retry gets
        // 30000 + 30000 × 1.0 = 60000 ms under Volley's backoff rule.
        apiRequest.setRetryPolicy(new DefaultRetryPolicy(getTimeoutMs(), getMaxRetries(), getBackoffMultiplier()));

        mRequestQueue.add(apiRequest);
    }

    protected Response<TResponse> parseNetworkResponse(NetworkResponse response) {
        return null;
    }

    protected int getTimeoutMs() {
        return 30000;
    }

    protected int getMaxRetries() {
        return 1;
    }

    protected float getBackoffMultiplier() {
        return 1.0F;
    }

    /**
     * Appends '?' unless the base already ends with one, then adds the parameters form-encoded as
     * UTF-8; e.g. "base/path" with a=1 and b="c d" gives "base/path?a=1&b=c+d".
     */
    public static String buildQueryUrl(String baseUrl, List<NameValuePair> params) {

        String parsedUrl = baseUrl;

        // Append '?' to URL
        if (!baseUrl.endsWith("?")) {
            parsedUrl += "?";
        }

        parsedUrl += URLEncodedUtils.format(params, "utf-8");

        return parsedUrl;
    }
}
