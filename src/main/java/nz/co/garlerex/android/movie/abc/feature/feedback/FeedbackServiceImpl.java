/*
 * Implements the feedback service by bridging MobileApi calls to jdeferred promises and passing
 * the prompt flags through to TrackingService. Each network call wraps the API promise in a new
 * Deferred: it forwards progress, resolves with null on success and rejects with a localized
 * message chosen by getErrorMessage. getFeedbackAvailability also stores the outcome in a field
 * that isFeedbackServiceAvailable reads, so that method reports false until a check has succeeded.
 * sendFeedback first returns any promise registered under a fixed key in PromiseManager. Otherwise
 * it builds a request from the feedback, the session and getPropertiesMap.
 */
package nz.co.garlerex.android.movie.abc.feature.feedback;

import android.os.Build;

import com.android.volley.VolleyError;

import java.util.LinkedHashMap;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.appservice.PromiseManager;
import nz.co.garlerex.android.movie.abc.appservice.TrackingService;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.mobileApi.models.GetFeedbackAvailabilityRequest;
import nz.co.garlerex.android.movie.mobileApi.models.SendFeedbackRequest;
import nz.co.garlerex.android.movie.mobileApi.service.MobileApi;

import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.ProgressCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import com.google.inject.Inject;
import unnamed.MemberProfile;

public class FeedbackServiceImpl implements FeedbackService
{
    /**
     * This key is looked up in PromiseManager to find an already registered submission promise.
     */
    private static final String PROMISE_KEY = "feedbackPromise";
    /**
     * Asking happens only when the count of successful purchases is a multiple of this value.
     */
    private static final int ASK_FEEDBACK_EVERY_PURCHASES = 3;

    private final PromiseManager promiseManager;
    private final MobileApi mobileApi;
    private final UserSessionProvider userSessionProvider;
    private final TrackingService trackingService;
    private final LoyaltyService loyaltyService;
    private final StringResources stringResources;

    /**
     * The availability callbacks write this field. It starts false, so availability reads false
     * before any check completes.
     */
    boolean feedbackServiceAvailable;

    @Inject
    public FeedbackServiceImpl(TrackingService trackingService,
                               LoyaltyService loyaltyService,
                               StringResources stringResources,
                               PromiseManager promiseManager,
                               MobileApi mobileApi,
                               UserSessionProvider userSessionProvider)
    {
        this.trackingService = trackingService;
        this.loyaltyService = loyaltyService;
        this.stringResources = stringResources;
        this.promiseManager = promiseManager;
        this.mobileApi = mobileApi;
        this.userSessionProvider = userSessionProvider;
    }

    @Override
    public boolean shouldShowReminder()
    {
        return trackingService.shouldShowReminder();
    }

    @Override
    public void setShouldShowReminder(boolean showReminder)
    {
        trackingService.setShouldShowReminder(showReminder);
    }

    @Override
    public boolean shouldAskForFeedback()
    {
        // Both the tracking flag and the purchase cadence must agree. With 6 successes, 6 % 3 == 0
        // gives true; with 7 the remainder is 1, which gives false. A count of 0 also passes, so
        // before any purchase the flag alone decides.
        return trackingService.shouldAskForFeedback() &&
               (trackingService.getPurchaseSuccesses() % ASK_FEEDBACK_EVERY_PURCHASES) == 0;
    }

    @Override
    public void setShouldAskForFeedback(boolean showFeedback)
    {
        trackingService.setShouldAskForFeedback(showFeedback);
    }

    @Override
    public boolean isFeedbackServiceAvailable()
    {
        return feedbackServiceAvailable;
    }

    @Override
    public Promise<Void, String, String> getFeedbackAvailability()
    {
        // A fresh Deferred on each call turns the API's VolleyError failure into a String message,
        // so callers never handle Volley types.
        final Deferred<Void, String, String> deferred = new DeferredObject<>();

        GetFeedbackAvailabilityRequest getFeedbackAvailabilityRequest = new GetFeedbackAvailabilityRequest();

        mobileApi.getFeedbackAvailability(getFeedbackAvailabilityRequest)
                 .progress(new ProgressCallback<String>()
                 {
                     @Override
                     public void onProgress(String progress)
                     {
                         deferred.notify(progress);
                     }
                 })
                 .done(new DoneCallback<Void>()
                 {
                     @Override
                     public void onDone(Void result)
                     {
                         // The flag is set before resolve, so callbacks that resolve triggers
                         // already see the new value.
                         feedbackServiceAvailable = true;
                         deferred.resolve(null);
                     }
                 })
                 .fail(new FailCallback<VolleyError>()
                 {
                     @Override
                     public void onFail(VolleyError rejection)
                     {
                         // A failed check clears the flag again, so it reflects the latest outcome
                         // rather than an earlier success.
                         feedbackServiceAvailable = false;
                         deferred.reject(getErrorMessage(rejection));
                     }
                 });

        return deferred.promise();
    }

    @Override
    public Promise<Void, String, String> sendFeedback(Feedback feedback)
    {
        promiseManager.get(PROMISE_KEY);

        // Reuse a pending request if one is registered
        if (promiseManager.contains(PROMISE_KEY))
        {
            return promiseManager.get(PROMISE_KEY);
        }

        SendFeedbackRequest request = new SendFeedbackRequest();
        // Only a logged-in member's session id goes on the request. Anonymous users are identified
        // through getPropertiesMap instead, which adds their anonymous member id when one exists.
        if (loyaltyService.isMemberLoggedIn())
        {
            request.setUserSessionId(userSessionProvider.getUserSessionId());
        }
        request.setReplyToAddress(feedback.emailAddress);
        request.setMessage(feedback.message);
        request.setProperties(getPropertiesMap());

        final Deferred<Void, String, String> deferred = new DeferredObject<>();

        mobileApi.sendFeedback(request)
                 .progress(new ProgressCallback<String>()
                 {
                     @Override
                     public void onProgress(String progress)
                     {
                         deferred.notify(progress);
                     }
                 })
                 .done(new DoneCallback<Void>()
                 {
                     @Override
                     public void onDone(Void result)
                     {
                         // The promise is resolved with null because it carries only completion,
                         // not a value.
                         deferred.resolve(null);
                     }
                 })
                 .fail(new FailCallback<VolleyError>()
                 {
                     @Override
                     public void onFail(VolleyError rejection)
                     {
                         deferred.reject(getErrorMessage(rejection));
                     }
                 });

        return deferred.promise();
    }

    @Override
    public Map<String, String> getPropertiesMap()
    {
        // LinkedHashMap iterates in insertion order, so the anonymous id, when present, comes
        // before the build and device entries.
        Map<String, String> propertiesMap = new LinkedHashMap<>();

        if (!loyaltyService.isMemberLoggedIn())
        {
            final MemberProfile anonymousMember = loyaltyService.getAnonymousMember();
            // A logged-out user with no anonymous profile gets no member id entry at all.
            if (anonymousMember != null)
            {
                propertiesMap.put("Anonymous Member ID", anonymousMember.MemberId);
            }
        }

        // The build metadata entries are fixed literals, while the device entries come from
        // android.os.Build at runtime.
        propertiesMap.put("App Version Name", "4.57.323");
        propertiesMap.put("App Version Code", Integer.toString(25268901));
        propertiesMap.put("Customer", "sampleclient");
        propertiesMap.put("Git SHA", "c7bd37a");
        propertiesMap.put("Product", Build.PRODUCT);
        propertiesMap.put("Model", Build.MODEL);
        propertiesMap.put("Device", Build.DEVICE);
        propertiesMap.put("Brand", Build.BRAND);
        // The release and incremental build values are joined with a comma and a space into one
        // entry.
        propertiesMap.put("OS Version", Build.VERSION.RELEASE + ", " + Build.VERSION.INCREMENTAL);

        return propertiesMap;
    }

    final String getErrorMessage(VolleyError volleyError)
    {
        // TaskSuccessState classifies the Volley error. Only FailedNetworkError gets its own
        // message, and every other state falls back to the generic one.
        final TaskSuccessState taskSuccessState = TaskSuccessState.from(volleyError);
        switch (taskSuccessState)
        {
            case FailedNetworkError:
                return stringResources.getString(2131689909);
            default:
                return stringResources.getString(2131689758);
        }
    }
}
