/*
 * Wraps jdeferred to build promises that are already settled, and to turn a Volley request promise
 * into one that fails unless the response reports an OK result.
 */
package nz.co.garlerex.android.movie.abc.utils;

import com.android.volley.VolleyError;

import nz.co.garlerex.android.framework.service.responses.IResponse;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.DonePipe;
import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import unnamed.ErrorCode2;

public class Promises {
    /**
     * Creates a fresh deferred, resolves it at once and hands out only its promise side, so
     * callers cannot settle it again.
     */
    public static <D, F, P> Promise<D, F, P> resolve(D result){
        Deferred<D, F, P> deferred = new DeferredObject<>();
        deferred.resolve(result);
        return deferred.promise();
    }

    public static <D, F, P> Promise<D, F, P> reject(F result){
        Deferred<D, F, P> deferred = new DeferredObject<>();
        deferred.reject(result);
        return deferred.promise();
    }

    /**
     * Only the done value is inspected: a response whose result code is OK passes through
     * unchanged, and any other code becomes a rejection carrying FailedBadData.
     */
    public static <TResponse extends IResponse> Promise<TResponse, TaskSuccessState, String> ensureOkResult(Promise<TResponse, VolleyError, String> promise){
        return promise.then(new DonePipe<TResponse, TResponse, TaskSuccessState, String>() {
            @Override
            public Promise<TResponse, TaskSuccessState, String> pipeDone(TResponse result) {
                if (result.getResult() == ErrorCode2.OK){
                    return resolve(result);
                } else {
                    return reject(TaskSuccessState.FailedBadData);
                }
            }
        });
    }
}
