/*
 * Base class for one asynchronous call to the ticketing and loyalty web services. A subclass
 * implements executeAsync, sends its request and reports to an OperationCompletionListener with
 * success, an OperationResult or a TaskSuccessState failure. The Volley error listeners built here
 * turn an HTTP failure into a failure state. The retrying listener first checks for a 401,
 * refreshes the user session through the injected IUserSessionService, and then calls executeAsync
 * again with the same listener and results.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.IUserSessionService;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Promise;

import unnamed.ErrorCode2;
import unnamed.MemberProfile;

public abstract class ServiceOperation {

    /**
     * Set at construction; subclasses reach shared services through getVistaApplication(), for
     * example the Volley request queue.
     */
    private VistaApplication mVistaApplication;

    /**
     * Counts logins still allowed before a retry; it is decremented after a refresh and checked
     * before retrying.
     */
    int retriesLeft = 1;

    public ServiceOperation(VistaApplication pVistaApplication) {
        mVistaApplication = pVistaApplication;
    }

    /**
     * Starts the work without waiting for it; loginAndRetry passes existingResults back in
     * unchanged when it reruns this method.
     */
    public abstract void executeAsync(OperationCompletionListener listener, List<OperationResult> existingResults);

    protected VistaApplication getVistaApplication() {
        return mVistaApplication;
    }

    /**
     * Subclasses return false here to turn off retrying; shouldLoginAndRetry is then false, and
     * the retrying listener reports the failure directly.
     */
    protected boolean shouldLoginAndRetryIfUnauthorised() {
        return true;
    }

    /**
     * With the default false, shouldLoginBeforeOperation never asks the session service about
     * expiry.
     */
    protected boolean isUserSessionDependent() {
        return false;
    }

    /**
     * A resolved refresh uses up one retry and then reruns executeAsync; a rejected refresh
     * reports FailedBadData and does not rerun. The decrement comes before the rerun, so a second
     * 401 finds no retries left and the loop stops.
     */
    protected void loginAndRetry(final OperationCompletionListener listener, final List<OperationResult> existingResults) {
        IUserSessionService userSessionService = Injection.getInjector().getInstance(IUserSessionService.class);
        userSessionService.refreshUserSession().always(new AlwaysCallback<MemberProfile, VolleyError>() {

            @Override
            public void onAlways(Promise.State state, MemberProfile result, VolleyError reject) {
                switch(state) {

                    case RESOLVED:
                        retriesLeft--;
                        executeAsync(listener, existingResults);
                        break;

                    case REJECTED:
                        listener.onOperationFailure(TaskSuccessState.FailedBadData);
                        break;
                }
            }
        });
    }

    /**
     * The networkResponse null check comes first so that statusCode is never read when there was
     * no connection. Example: the first 401 with retriesLeft 1 gives true; after the refresh
     * retriesLeft is 0, so the next 401 gives false.
     */
    protected boolean shouldLoginAndRetry(VolleyError error) {
        return error.networkResponse != null && error.networkResponse.statusCode == 401 && shouldLoginAndRetryIfUnauthorised() && retriesLeft > 0;
    }

    /**
     * True only when the operation is session-dependent and the service reports the session as
     * expired.
     */
    protected boolean shouldLoginBeforeOperation() {
        if (isUserSessionDependent()) {
            IUserSessionService userSessionService = Injection.getInjector().getInstance(IUserSessionService.class);
            return userSessionService.isUserSessionExpired();
        }
        return false;
    }

    /**
     * No retry here: with no response, or any status other than 500 (401 and 404 included), the
     * listener gets FailedNetworkError; only a 500 gives FailedServerError.
     */
    protected Response.ErrorListener getErrorListener(final OperationCompletionListener listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (error.networkResponse == null) {
                    // error connecting to service
                    listener.onOperationFailure(TaskSuccessState.FailedNetworkError);
                } else if (error.networkResponse.statusCode == 500) {
                    listener.onOperationFailure(TaskSuccessState.FailedServerError);
                } else {
                    listener.onOperationFailure(TaskSuccessState.FailedNetworkError);
                }
            }
        };
    }

    /**
     * Maps errors the same way as getErrorListener, but a qualifying 401 goes to loginAndRetry
     * instead of failing.
     */
    protected Response.ErrorListener getErrorListenerWithRetry(final OperationCompletionListener listener, final List<OperationResult> existingResults) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (shouldLoginAndRetry(error)) {
                    loginAndRetry(listener, existingResults);
                } else if (error.networkResponse == null) {
                    // error connecting to service
                    listener.onOperationFailure(TaskSuccessState.FailedNetworkError);
                } else if (error.networkResponse.statusCode == 500) {
                    listener.onOperationFailure(TaskSuccessState.FailedServerError);
                } else {
                    listener.onOperationFailure(TaskSuccessState.FailedNetworkError);
                }
            }
        };
    }

    /**
     * Success can carry an OperationResult or nothing; failure carries a state, with or without a
     * result such as the server's error code.
     */
    public interface OperationCompletionListener {

        public void onOperationComplete(OperationResult pResult);

        public void onOperationComplete();

        public void onOperationFailure(TaskSuccessState pFailureState);

        public void onOperationFailure(TaskSuccessState pFailureState, OperationResult pResult);
    }

    /**
     * Every constructor stores the producing operation; message, data and result code stay null
     * unless a constructor or setter fills them.
     */
    public static class OperationResult {
        private ServiceOperation mOperation;
        private Object mData;
        private String mMessage;
        private ErrorCode2 mResultCode;

        public OperationResult(ServiceOperation pOperation) {
            mOperation = pOperation;
        }

        public OperationResult(ServiceOperation pOperation, String pMessage) {
            this(pOperation);
            mMessage = pMessage;
        }

        public OperationResult(ServiceOperation pOperation, String pMessage, Object pData) {
            this(pOperation);
            mMessage = pMessage;
            mData = pData;
        }

        public OperationResult(ServiceOperation pOperation, Object pData) {
            this(pOperation);
            mData = pData;
        }

        public OperationResult(ServiceOperation pOperation, ErrorCode2 pResultCode) {
            this(pOperation);
            mResultCode = pResultCode;
        }

        public OperationResult(ServiceOperation pOperation, ErrorCode2 pResultCode, Object pData) {
            this(pOperation);
            mResultCode = pResultCode;
            mData = pData;
        }

        public String getMessage() {
            return mMessage;
        }

        public void setMessage(String pMessage) {
            mMessage = pMessage;
        }

        public Object getData() {
            return mData;
        }

        public void setData(Object pData) {
            mData = pData;
        }

        public ServiceOperation getOperation() {
            return mOperation;
        }

        public ErrorCode2 getResultCode() {
            return mResultCode;
        }

        public void setResultCode(ErrorCode2 pResultCode) {
            mResultCode = pResultCode;
        }
    }

}
