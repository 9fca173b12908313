package nz.co.garlerex.android.movie.abc.service;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import nz.co.garlerex.android.framework.service.responses.IResponse;
import nz.co.garlerex.android.movie.abc.appservice.IUserSessionService;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyDeleteRequest;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyGetRequest;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyJsonRequest;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyPostRequest;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import unnamed.MemberProfile;

/**
 * Base of the Connect REST APIs: sends JSON requests through Volley and returns promises. An HTTP
 * 401 reply means the user session has lapsed; the calls that allow it log the member in again
 * and repeat the request. The "pre-login" calls also log in first when the session is known to
 * be expired.
 */
public abstract class ConnectApiBase {

    private final RequestQueue requestQueue;
    private final IUserSessionService userSessionService;

    protected ConnectApiBase(final RequestQueue requestQueue, final IUserSessionService userSessionService) {
        this.requestQueue = requestQueue;
        this.userSessionService = userSessionService;
    }

    /**
     * A GET; it is not repeated after a 401.
     */
    protected <T extends IResponse> Promise<T, VolleyError, String> get(final String url, final Class<T> clazz) {
        final Deferred<T, VolleyError, String> deferred = new DeferredObject<>();
        enqueueRequest(new VistaVolleyGetRequest<>(url, clazz, resolver(deferred), rejecter(deferred)));
        return deferred.promise();
    }

    /**
     * A POST that, after a 401, logs in again and repeats itself up to {@code retries} times.
     */
    protected <T extends IResponse> Promise<T, VolleyError, String> postWithRetry(final String url, final String json,
                                                                                  final Class<T> clazz, final int retries) {
        final Deferred<T, VolleyError, String> deferred = new DeferredObject<>();
        sendWithRetry(Request.Method.POST, url, json, null, clazz, retries, deferred);
        return deferred.promise();
    }

    /**
     * A POST made after logging in again if the session has expired; a 401 reply is retried once.
     */
    protected <T extends IResponse> Promise<T, VolleyError, String> postWithPreLogin(final String url, final String json,
                                                                                     final Class<T> clazz) {
        return sendWithPreLogin(Request.Method.POST, url, json, null, clazz);
    }

    /**
     * A DELETE with a JSON body, tagged with the id of the item it removes, made after logging in
     * again if the session has expired; a 401 reply is retried once.
     */
    protected <T extends IResponse> Promise<T, VolleyError, String> deleteWithPreLogin(final String url, final String json,
                                                                                       final String id, final Class<T> clazz) {
        return sendWithPreLogin(Request.Method.DELETE, url, json, id, clazz);
    }

    /**
     * Adds the request to the queue with this API's timeout and retry policy.
     */
    protected void enqueueRequest(final Request<?> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(getTimeoutMs(), getMaxRetries(), getBackoffMultiplier()));
        requestQueue.add(request);
    }

    protected int getTimeoutMs() {
        return VistaVolleyJsonRequest.DEFAULT_TIMEOUT_MS;
    }

    protected int getMaxRetries() {
        return 1;
    }

    protected float getBackoffMultiplier() {
        return 1f;
    }

    private <T extends IResponse> Promise<T, VolleyError, String> sendWithPreLogin(final int method, final String url,
                                                                                   final String json, final String tag,
                                                                                   final Class<T> clazz) {
        final Deferred<T, VolleyError, String> deferred = new DeferredObject<>();
        if (userSessionService != null && userSessionService.isUserSessionExpired()) {
            // The request goes out whatever the login's outcome; a failed login shows up as the
            // request's own failure.
            userSessionService.refreshUserSession().always(new AlwaysCallback<MemberProfile, VolleyError>() {
                @Override
                public void onAlways(final Promise.State state, final MemberProfile resolved, final VolleyError rejected) {
                    sendWithRetry(method, url, json, tag, clazz, 1, deferred);
                }
            });
        } else {
            sendWithRetry(method, url, json, tag, clazz, 1, deferred);
        }
        return deferred.promise();
    }

    private <T extends IResponse> void sendWithRetry(final int method, final String url, final String json, final String tag,
                                                     final Class<T> clazz, final int retriesLeft,
                                                     final Deferred<T, VolleyError, String> deferred) {
        final Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                if (isUnauthorised(error) && retriesLeft > 0 && userSessionService != null) {
                    userSessionService.refreshUserSession().always(new AlwaysCallback<MemberProfile, VolleyError>() {
                        @Override
                        public void onAlways(final Promise.State state, final MemberProfile resolved, final VolleyError rejected) {
                            if (state == Promise.State.RESOLVED) {
                                sendWithRetry(method, url, json, tag, clazz, retriesLeft - 1, deferred);
                            } else {
                                deferred.reject(error);
                            }
                        }
                    });
                } else {
                    deferred.reject(error);
                }
            }
        };

        final Request<T> request;
        if (method == Request.Method.DELETE) {
            request = new VistaVolleyDeleteRequest<>(url, json, clazz, resolver(deferred), errorListener);
        } else {
            request = new VistaVolleyPostRequest<>(url, json, clazz, resolver(deferred), errorListener);
        }
        if (tag != null) {
            request.setTag(tag);
        }
        enqueueRequest(request);
    }

    private static boolean isUnauthorised(final VolleyError error) {
        return error != null && error.networkResponse != null && error.networkResponse.statusCode == 401;
    }

    private static <T> Response.Listener<T> resolver(final Deferred<T, VolleyError, String> deferred) {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(final T response) {
                deferred.resolve(response);
            }
        };
    }

    private static <T> Response.ErrorListener rejecter(final Deferred<T, VolleyError, String> deferred) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                deferred.reject(error);
            }
        };
    }
}
