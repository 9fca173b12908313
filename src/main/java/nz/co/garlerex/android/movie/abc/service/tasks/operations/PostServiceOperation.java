/*
 * Runs a JSON POST call through Volley for a subclass that supplies the URL and request object,
 * then reports the decoded reply to an OperationCompletionListener. executeAsync first refreshes
 * the user session when shouldLoginBeforeOperation says so, then calls queueRequest. queueRequest
 * serializes getRequest() with Gson, builds a VistaVolleyPostRequest typed by the subclass's
 * second type argument, and adds it to the queue given at construction. Each reply is sorted into
 * login-and-retry, bad data, success or missing, and subclasses adjust this through the
 * overridable hook methods.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import nz.co.garlerex.android.framework.service.responses.IResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.IUserSessionService;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.VistaVolleyPostRequest;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise.State;

import unnamed.ErrorCode2;
import unnamed.GsonSerializer;
import unnamed.MemberProfile;

public abstract class PostServiceOperation<TRequest, TResponse extends IResponse> extends ServiceOperation {
    /**
     * Queue supplied by the caller; every request built by queueRequest is added here and nowhere
     * else.
     */
    private RequestQueue requestQueue;

    public PostServiceOperation(VistaApplication vistaApplication, RequestQueue requestQueue) {
        super(vistaApplication);
        this.requestQueue = requestQueue;
    }

    @SuppressWarnings("unchecked")
    public Class<TResponse> getResponseClass() {
        // Reads the type arguments the concrete class passed to this class, so the runtime class
        // must directly extend PostServiceOperation with concrete types; index 1 is TResponse,
        // e.g. ResetOrderExpiryOperation yields ResetOrderExpiryResponse.class.
        ParameterizedType superclass = (ParameterizedType) getClass().getGenericSuperclass();
        Class<TResponse> tResponseClass = (Class<TResponse>) superclass.getActualTypeArguments()[1];
        return tResponseClass;
    }

    protected abstract String getUrl();
    protected abstract TRequest getRequest();

    protected void onComplete(TResponse response) {}
    protected void onFailure() {}
    protected void configureRequest(VistaVolleyPostRequest<TResponse> request) {}
    /**
     * True only for the MemberNotFound or NoLoyaltyMember result codes; a null response or null
     * result is never unauthorised.
     */
    protected boolean isUnauthorised(TResponse response) {
        return response != null &&
          response.getResult() != null &&
          (response.getResult() == ErrorCode2.MemberNotFound ||
           response.getResult() == ErrorCode2.NoLoyaltyMember);
    }
    /**
     * Anything but an OK result counts as bad, including a null result. Because this is checked
     * after isUnauthorised, an unauthorised reply without retry also ends up here.
     */
    protected boolean isBadData(TResponse response) {
        return response == null || response.getResult() == null || response.getResult() != ErrorCode2.OK;
    }

    /**
     * Returning null makes the request fall back to its own parsing, so override this only to
     * replace the default decoding.
     */
    protected Response<TResponse> parseNetworkResponse(NetworkResponse networkResponse) {
        return null;
    }

    /**
     * Calls getRequest() afresh on every queueRequest, so the body reflects the subclass's state
     * at queue time.
     */
    protected String getRequestBodyJson() {
        TRequest request = getRequest();
        return GsonSerializer.toJson(request);
    }


    @Override
    public void executeAsync(final OperationCompletionListener listener, final List<OperationResult> operationHistory) {
        if (shouldLoginBeforeOperation()) {
            IUserSessionService userSessionService = Injection.getInjector().getInstance(IUserSessionService.class);
            // The always callback fires for both outcomes: a resolved refresh queues the request,
            // while a rejected one fails the operation with a state derived from the Volley error
            // and nothing is sent.
            userSessionService.refreshUserSession().always(new AlwaysCallback<MemberProfile, VolleyError>() {
                @Override
                public void onAlways(State state, MemberProfile memberProfile, VolleyError volleyError) {
                    switch (state) {
                        case RESOLVED:
                            queueRequest(listener, operationHistory);
                            break;
                        case REJECTED:
                            listener.onOperationFailure(TaskSuccessState.from(volleyError));
                            break;
                    }

                }
            });
        } else {
            queueRequest(listener, operationHistory);
        }
    }

    /**
     * Final so every subclass keeps the same serialize, build and enqueue order.
     */
    final void queueRequest(final OperationCompletionListener listener, final List<OperationResult> operationHistory) {
        String jsonString = getRequestBodyJson();
        VistaVolleyPostRequest<TResponse> request = new VistaVolleyPostRequest<TResponse>(
                getUrl(),
                jsonString,
                getResponseClass(),
                new Response.Listener<TResponse>() {
                    @Override
                    public void onResponse(TResponse response) {
                        // A null response skips the result checks, runs the onFailure hook, then
                        // reports FailedServerError with a result that carries only this
                        // operation.
                        if (response != null) {
                            // The unauthorised test must precede isBadData, since both codes also
                            // fail the OK check and would otherwise never trigger a login and
                            // retry.
                            if (isUnauthorised(response) && shouldLoginAndRetryIfUnauthorised()) {
                                loginAndRetry(listener, operationHistory);
                            } else if (isBadData(response)) {
                                listener.onOperationFailure(
                                            TaskSuccessState.FailedBadData,
                                                new OperationResult(PostServiceOperation.this, response.getResult(), response));
                            } else {
                                // onComplete runs before the listener is told, so subclass side
                                // effects are already applied when the listener reacts.
                                onComplete(response);
                                listener.onOperationComplete(
                                        new OperationResult(PostServiceOperation.this, response.getResult(), response));
                            }

                        } else {
                            onFailure();
                            listener.onOperationFailure(
                                    TaskSuccessState.FailedServerError,
                                    new OperationResult(PostServiceOperation.this));
                        }
                    }
                },
                getErrorListenerWithRetry(listener, operationHistory)) {
            @Override
            protected Response parseNetworkResponse(NetworkResponse response) {
                // A non-null result from the operation's own parser wins; otherwise the request's
                // default parsing is used.
                Response<TResponse> parsedResponse = PostServiceOperation.this.parseNetworkResponse(response);
                return parsedResponse != null ? parsedResponse : super.parseNetworkResponse(response);
            }
        };
        requestQueue.add(request);
    }
}
