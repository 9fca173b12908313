/*
 * Implements the mobile API client on top of a Volley request queue. Each endpoint method builds a
 * URL from the configured API base, queues a GET, POST or image request, and returns a jdeferred
 * promise that the request's listeners later resolve or reject. List and single-item reads go
 * through two retry helpers. On a 400 or 401 response with retries left, they refresh the user
 * session, re-issue the same request with one fewer retry, and pass that outcome to the promise
 * the caller already holds. The connectivity settings, the queue and the session service are
 * injected and shared across calls.
 */
package nz.co.garlerex.android.movie.abc.service;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.appservice.IUserSessionService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.promises.AndroidDeferredObject2;
import nz.co.garlerex.android.movie.mobileApi.json.Json;
import nz.co.garlerex.android.movie.mobileApi.models.BookingEntity;
import nz.co.garlerex.android.movie.mobileApi.models.ConcessionTabEntity;
import nz.co.garlerex.android.movie.mobileApi.models.Film;
import nz.co.garlerex.android.movie.mobileApi.models.GetBookingsRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetCinemasRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetConcessionItemsGroupedByTabsResponse;
import nz.co.garlerex.android.movie.mobileApi.models.GetConcessionsRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetDownloadImageToFile;
import nz.co.garlerex.android.movie.mobileApi.models.GetFeedbackAvailabilityRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetFilmsRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetInAppMessagesRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetSessionsRequest;
import nz.co.garlerex.android.movie.mobileApi.models.GetSingleBookingRequest;
import nz.co.garlerex.android.movie.mobileApi.models.InAppMessageEntity;
import nz.co.garlerex.android.movie.mobileApi.models.MobileCinema;
import nz.co.garlerex.android.movie.mobileApi.models.SendFeedbackRequest;
import nz.co.garlerex.android.movie.mobileApi.models.Session;
import nz.co.garlerex.android.movie.mobileApi.service.MobileApi;
import nz.co.garlerex.android.movie.mobileApi.service.MobileApiGetRequest;
import nz.co.garlerex.android.movie.mobileApi.service.MobileApiPostRequest;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Deferred;
import org.jdeferred.DonePipe;
import org.jdeferred.Promise;

import unnamed.ErrorLogger;
import com.google.inject.Inject;
import unnamed.MemberProfile;
import unnamed.StringUtils;
import org.joda.time.DateTime;

public class MobileApiImpl implements MobileApi {

    /**
     * Supplies the API base URL and the optional token; both are read on every call, so a changed
     * setting affects only requests built afterwards.
     */
    private final ConnectivitySettings vistaSettings;
    private final RequestQueue requestQueue;
    /**
     * Package-private; the retry helpers use it to refresh the session before repeating a rejected
     * request.
     */
    final IUserSessionService userSessionService;

    @Inject
    public MobileApiImpl(ConnectivitySettings vistaSettings, RequestQueue requestQueue, IUserSessionService userSessionService) {
        this.vistaSettings = vistaSettings;
        this.requestQueue = requestQueue;
        this.userSessionService = userSessionService;
    }

    /**
     * Builds a new map for each request, so requests never share header state; the token header is
     * added only when the setting is neither null nor empty.
     */
    private Map<String, String> createDefaultHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");

        String connectApiToken = vistaSettings.getConnectApiToken();
        if (!StringUtils.isNullOrEmpty(connectApiToken)) {
            headers.put("ConnectApiToken", connectApiToken);
        }

        return headers;
    }

    /**
     * Counts both 400 and 401 as unauthorised. An error with no network response, such as a
     * timeout or a missing connection, returns false and is never retried.
     */
    final boolean isUnauthorised(VolleyError error) {
        return error.networkResponse != null && (error.networkResponse.statusCode == 400 || error.networkResponse.statusCode == 401);
    }

    /**
     * retriesLeft is the number of refresh-and-retry rounds allowed. For example, getFilms passes
     * 1: a first 401 refreshes the session and calls again with 0, and a second 401 on that call
     * rejects with that error. A successful array is wrapped with Arrays.asList, which gives a
     * fixed-size list backed by the array.
     */
    final <TElement> Promise<List<TElement>, VolleyError, String> getListWithRetry(String url, Class<TElement[]> clazz, int retriesLeft) {
        Deferred<List<TElement>, VolleyError, String> deferred = new AndroidDeferredObject2<>();

        requestQueue.add(new MobileApiGetRequest<>(url, clazz,
                new Response.Listener<TElement[]>() {
                    @Override
                    public void onResponse(TElement[] response) {
                        deferred.resolve(Arrays.asList(response));
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Retries only when the status is unauthorised and the count is still positive;
                // every other error rejects the caller's promise directly.
                if (isUnauthorised(volleyError) && retriesLeft > 0) {
                    // refresh session and try again
                    userSessionService.refreshUserSession()
                            .then(new DonePipe<MemberProfile, Object, Object, Object>() {
                                @Override
                                public Promise pipeDone(MemberProfile result) {
                                    return getListWithRetry(url, clazz, retriesLeft - 1);
                                }
                            }).always(new AlwaysCallback<Object, Object>() {
                        @Override
                        public void onAlways(Promise.State state, Object type, Object error) {
                            // An always callback fires only after the promise settles, so only
                            // these two states can arrive here.
                            switch (state) {
                                case RESOLVED:
                                    deferred.resolve((List<TElement>) type);
                                    break;
                                case REJECTED:
                                    deferred.reject((VolleyError) error);
                                    break;
                            }
                        }
                    });
                } else {
                    deferred.reject(volleyError);
                }
            }
        }, createDefaultHeaders()));

        // Returned before the network call completes; callers attach done/fail handlers that the
        // listeners above trigger later.
        return deferred.promise();
    }

    /**
     * Same refresh-and-retry flow as getListWithRetry, but for a single object. The request is
     * built with a raw type, so the response is cast to TElement.
     */
    private <TElement> Promise<TElement, VolleyError, String> getSingleItemWithRetry(final String url, final Class<TElement> clazz, final int retriesLeft) {
        Deferred<TElement, VolleyError, String> deferred = new AndroidDeferredObject2<>();

        requestQueue.add(new MobileApiGetRequest(url, clazz, response -> deferred.resolve((TElement) response), volleyError -> {
            if (isUnauthorised(volleyError) && retriesLeft > 0) {
                // refresh session and try again
                userSessionService.refreshUserSession()
                        .then((DonePipe<MemberProfile, Object, Object, Object>) result -> (Promise) getSingleItemWithRetry(url, clazz, retriesLeft - 1)
                        ).always((state, type, error) -> {
                    switch (state) {
                        case RESOLVED:
                            deferred.resolve((TElement) type);
                            break;
                        case REJECTED:
                            deferred.reject((VolleyError) error);
                            break;
                    }
                });
            } else {
                deferred.reject(volleyError);
            }
        }, createDefaultHeaders()));

        return deferred.promise();
    }

    @Override
    public Promise<List<MobileCinema>, VolleyError, String> getCinemas(GetCinemasRequest request) {
        // Zero retries: an unauthorised response rejects at once without refreshing the session.
        String url = vistaSettings.getApiV1Url() + "/cinemas" + request.toUrlQueryString();
        return getListWithRetry(url, MobileCinema[].class, 0);
    }

    @Override
    public Promise<List<Film>, VolleyError, String> getFilms(GetFilmsRequest request) {
        String url = vistaSettings.getApiV1Url() + "/films" + request.toUrlQueryString();
        return getListWithRetry(url, Film[].class, 1);
    }

    @Override
    public Promise<List<Session>, VolleyError, String> getSessions(GetSessionsRequest request) {
        String url = vistaSettings.getApiV1Url() + "/sessions" + request.toUrlQueryString();
        return getListWithRetry(url, Session[].class, 1);
    }

    @Override
    public Promise<List<DateTime>, VolleyError, String> getSessionDates(GetSessionsRequest request) {
        String url = vistaSettings.getApiV1Url() + "/sessions/dates" + request.toUrlQueryString();
        // The endpoint's array is deserialised directly into DateTime values through the same list
        // helper.
        return getListWithRetry(url, DateTime[].class, 1);
    }

    @Override
    public Promise<List<InAppMessageEntity>, VolleyError, String> getInAppMessages(GetInAppMessagesRequest request) {
        String url = vistaSettings.getApiV1Url() + "/messages" + request.toUrlQueryString();
        // Like cinemas, no retry is attempted for messages.
        return getListWithRetry(url, InAppMessageEntity[].class, 0);
    }

    @Override
    public Promise<List<ConcessionTabEntity>, VolleyError, String> getConcessions(GetConcessionsRequest request) {

        // Concessions bypass the retry helpers, so an unauthorised response rejects immediately.
        String url = vistaSettings.getApiV1Url() + "/concessions/grouped-by-tabs" + request.toUrlQueryString();

        final AndroidDeferredObject2<List<ConcessionTabEntity>, VolleyError, String> deferred = new AndroidDeferredObject2<>();
        requestQueue.add(new MobileApiGetRequest<>(
                url,
                GetConcessionItemsGroupedByTabsResponse.class,
                response -> {
                    // A successful HTTP response can still fail here. Any non-zero response code
                    // rejects the promise with a VolleyError whose message is the server's error
                    // description.
                    if (response.getResponseCode() == 0) {
                        deferred.resolve(Arrays.asList(response.getConcessionTabs()));
                    } else {
                        deferred.reject(new VolleyError(response.getErrorDescription()));
                    }
                },
                volleyError -> deferred.reject(volleyError),
                createDefaultHeaders()));

        return deferred.promise();
    }

    @Override
    public Promise<Void, VolleyError, String> sendFeedback(SendFeedbackRequest request) {

        // POSTs to the same path that getFeedbackAvailability reads with a GET.
        String url = vistaSettings.getApiV1Url() + "/feedback";

        final Deferred<Void, VolleyError, String> deferred = new AndroidDeferredObject2<>();
        // The body is the request serialised to JSON. The response is typed as Void, so the
        // promise resolves with whatever the request class produces for that type.
        requestQueue.add(new MobileApiPostRequest<>(
                url,
                Json.serialize(request),
                Void.class,
                response -> deferred.resolve(response),
                volleyError -> deferred.reject(volleyError),
                createDefaultHeaders()));

        return deferred.promise();
    }

    @Override
    public Promise<Void, VolleyError, String> getFeedbackAvailability(GetFeedbackAvailabilityRequest request) {

        // Issues a plain GET on the feedback path with the default headers; no query string is
        // appended.
        String url = vistaSettings.getApiV1Url() + "/feedback";

        final Deferred<Void, VolleyError, String> deferred = new AndroidDeferredObject2<>();
        requestQueue.add(new MobileApiGetRequest<>(
                url,
                Void.class,
                response -> deferred.resolve(response),
                volleyError -> deferred.reject(volleyError),
                createDefaultHeaders()));

        return deferred.promise();
    }

    @Override
    public Promise<File, VolleyError, String> getDownloadImageToFile(final GetDownloadImageToFile request) {
        // Uses the request's absolute image URL rather than the API base. ImageRequest sends none
        // of the default JSON or token headers.
        String url = request.getImageUrl();
        final Deferred<File, VolleyError, String> deferred = new AndroidDeferredObject2<>();

        requestQueue.add(new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        try {
                            // The target file comes from the request; FileOutputStream creates it
                            // or overwrites an existing file.
                            File file = request.getFile();

                            FileOutputStream outputStream = new FileOutputStream(file);
                            // Re-encodes the decoded bitmap as JPEG at quality 85. If opening,
                            // writing or closing the stream throws, the exception is logged and
                            // the promise rejects with it wrapped in a VolleyError.
                            response.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                            outputStream.flush();
                            outputStream.close();

                            deferred.resolve(file);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                            deferred.reject(new VolleyError(e));
                        }
                    }
                },
                0, 0, null, null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or decode failures reach the caller unchanged, without logging
                        // and without a session retry.
                        deferred.reject(error);
                    }
                }));

        return deferred.promise();
    }

    @Override
    public Promise<List<BookingEntity>, VolleyError, String> getBookings(GetBookingsRequest request) {
        String url = vistaSettings.getApiV1Url() + "/bookings" + request.toUrlQueryString();
        // One retry, so an expired session is refreshed once before the bookings list fails.
        return getListWithRetry(url, BookingEntity[].class, 1);
    }

    @Override
    public Promise<BookingEntity, VolleyError, String> getSingleBooking(String id, GetSingleBookingRequest request) {
        // The id is concatenated into the path exactly as given, before the query string. For
        // example, id "42" yields base + "/bookings/42" + query.
        String url = vistaSettings.getApiV1Url() + "/bookings/" + id + request.toUrlQueryString();
        // Uses the single-item helper with one retry, mirroring getBookings.
        return getSingleItemWithRetry(url, BookingEntity.class, 1);
    }
}
