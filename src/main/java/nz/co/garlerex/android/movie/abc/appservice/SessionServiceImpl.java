/*
 * Fetches movie sessions for a date, a film, a cinema or a film at a cinema, answering either from
 * the shared session store while a per-key cache timeout is fresh, or from the mobile API. Each
 * public getter builds a request and uses its URL query string as a promise-manager key; when the
 * manager already holds that key, the stored promise is returned instead of starting new work.
 * Otherwise it posts a Started notification on the bus and picks the cache path or the network
 * path. A network success maps API sessions into app sessions, hands them to the session store and
 * starts a fresh timeout for the lookup's cache key; a network failure or a cinema filter change
 * wipes both the store and all cache ages.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.BusinessSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterCinemasChangedEvent;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.promises.AndroidDeferredObject2;
import nz.co.garlerex.android.movie.abc.service.MappingService;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetSessionsNotification;
import nz.co.garlerex.android.movie.abc.utils.Now;
import nz.co.garlerex.android.movie.abc.utils.Timeout;
import nz.co.garlerex.android.movie.abc.utils.TimeoutFactory;
import nz.co.garlerex.android.movie.mobileApi.models.GetSessionsRequest;
import nz.co.garlerex.android.movie.mobileApi.service.MobileApi;

import org.jdeferred.DoneCallback;
import org.jdeferred.Deferred;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDoneCallback;
import org.jdeferred.android.AndroidExecutionScope;
import org.jdeferred.impl.DeferredObject;

import org.joda.time.DateTime;
import com.google.inject.Inject;
import unnamed.Logger2;
import unnamed.StringUtils;
import com.squareup.otto.Subscribe;

public class SessionServiceImpl implements SessionService
{
    /**
     * These tags label the bus notifications; the film and cinema tags are also promise-manager
     * keys, which the two isGet...PromisePending methods read.
     */
    public static final String GET_SESSIONS_FOR_DATE_SERVICE_CALL_TAG = "GetSessionsForDate";
    public static final String GET_SESSIONS_FOR_FILM_SERVICE_CALL_TAG = "GetSessionsForFilm";
    public static final String GET_SESSIONS_FOR_FILM_AT_CINEMA_SERVICE_CALL_TAG = "GetSessionsForFilmAtCinema";
    public static final String GET_SESSIONS_FOR_CINEMA_SERVICE_CALL_TAG = "GetSessionsForCinema";

    private final MobileApi mMobileApi;
    private final BusInterface mBus;
    private final ICinemaFilteringService mFilteringService;
    private final BusinessSettings mBusinessSettings;
    private final PromiseManager mPromiseManager;
    /**
     * Used only by the date lookup's cache path, so that lookup resolves off the calling thread.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    final MappingService mMappingService;
    final ConnectivitySettings mConnectivitySettings;
    final SessionData mSessionData;
    final TimeoutFactory mTimeoutFactory;
    /**
     * Maps cache keys, built by the static helpers below and by getCacheKeyForDateAndCinemas, to
     * timeouts that decide freshness.
     */
    final CacheAge mCacheAge;
    /**
     * Flag from the last cinema fetch that succeeded; a cinema cache hit requires the caller's
     * flag to match it.
     */
    boolean mPrevieousIncludeStartedSessions;

    @Inject
    public SessionServiceImpl(MobileApi mobileApi, MappingService mappingService, ConnectivitySettings connectivitySettings, SessionData sessionData, BusInterface bus, ICinemaFilteringService filteringService, BusinessSettings businessSettings, PromiseManager promiseManager, TimeoutFactory timeoutFactory)
    {
        mMobileApi = mobileApi;
        mMappingService = mappingService;
        mConnectivitySettings = connectivitySettings;
        mSessionData = sessionData;
        mBus = bus;
        mFilteringService = filteringService;
        mBusinessSettings = businessSettings;
        mPromiseManager = promiseManager;
        mTimeoutFactory = timeoutFactory;
        // Registering here lets onFilterCinemasChanged receive filter events from construction
        // onward.
        mBus.register(this);

        mCacheAge = new CacheAge();
        mPrevieousIncludeStartedSessions = false;
    }

    /**
     * Cache paths pass the current time for both Started and Finished, while the network path
     * passes the time captured before its request.
     */
    final void postGetSessionNotification(String serviceTag, TaskSuccessState taskSuccessState, long startTime)
    {
        TaskState taskState = new TaskState(serviceTag, taskSuccessState, startTime);
        mBus.post(new GetSessionsNotification(taskState));
    }

    /**
     * Every specific builder starts from this base, so all queries share the sales channel and the
     * start-of-day offset.
     */
    private GetSessionsRequest createGetSessionsRequest()
    {
        GetSessionsRequest getSessionsRequest = new GetSessionsRequest();
        getSessionsRequest.setSalesChannel(mConnectivitySettings.getClientClass());
        getSessionsRequest.setOffset(mBusinessSettings.getStartTimeOfDay());

        return getSessionsRequest;
    }

    private GetSessionsRequest createGetSessionsRequestForFilm(String filmId)
    {
        GetSessionsRequest getSessionsRequest = createGetSessionsRequest();
        getSessionsRequest.setFilmId(filmId);
        Set<String> selectedCinemaIds = mFilteringService.getEffectiveCinemaIds();
        // A null or empty effective selection leaves the cinema id unset, so the request names
        // only the film.
        if (selectedCinemaIds != null && !selectedCinemaIds.isEmpty())
        {
            getSessionsRequest.setCinemaId(selectedCinemaIds.toArray(new String[selectedCinemaIds.size()]));
        }
        return getSessionsRequest;
    }

    private GetSessionsRequest createGetSessionsRequestForCinema(String cinemaId)
    {
        GetSessionsRequest getSessionsRequest = createGetSessionsRequest();
        getSessionsRequest.setCinemaId(new String[]{cinemaId});
        return getSessionsRequest;
    }

    private GetSessionsRequest createGetSessionsRequestForFilmAtCinema(String filmId, String cinemaId)
    {
        GetSessionsRequest getSessionsRequest = createGetSessionsRequest();
        getSessionsRequest.setCinemaId(new String[]{cinemaId});
        getSessionsRequest.setFilmId(filmId);
        return getSessionsRequest;
    }

    private GetSessionsRequest createGetSessionsRequestForDate(DateTime dateTimeValue, String... cinemaIds)
    {
        GetSessionsRequest getSessionsRequest = createGetSessionsRequest();
        getSessionsRequest.setCinemaId(cinemaIds);
        // Start and end are the same value, so the query covers the single given date.
        getSessionsRequest.setStart(dateTimeValue);
        getSessionsRequest.setEnd(dateTimeValue);

        return getSessionsRequest;
    }

    @Override
    public Promise<List<Session>, VolleyError, TaskSuccessState> getSessionsForDateAndUserSelectedCinemas(DateTime date)
    {
        // Expects a non-null set; an empty set passes a zero-length cinema array.
        Set<String> cinemaIds = mFilteringService.getEffectiveCinemaIds();
        return getSessionsForDateAndCinemas(date, cinemaIds.toArray(new String[cinemaIds.size()]));
    }

    @Override
    public Promise<List<Session>, VolleyError, TaskSuccessState> getSessionsForDateAndCinemas(final DateTime date, final String... cinemaIds)
    {
        GetSessionsRequest request = createGetSessionsRequestForDate(date, cinemaIds);
        // Identical requests give identical query strings and so share one promise-manager key.
        String pmId = "sessions" + request.toUrlQueryString();

        Promise<List<Session>, VolleyError, TaskSuccessState> promise;

        if (mPromiseManager.contains(pmId))
        {
            promise = mPromiseManager.get(pmId);
        } else
        {
            postGetSessionNotification(GET_SESSIONS_FOR_DATE_SERVICE_CALL_TAG, TaskSuccessState.Started, Now.get().getMillis());

            final String cacheKey = CacheAge.getCacheKeyForDateAndCinemas(date, cinemaIds);
            // The date lookup has no caller cache flag; it always tries the cache first, keyed by
            // date and cinemas.
            if (mSessionData.hasData() && mCacheAge.isFresh(cacheKey))
            {
                final Deferred<List<Session>, VolleyError, TaskSuccessState> deferred = new AndroidDeferredObject2<>();
                executorService.submit(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Copies into a new list so the caller does not hold the list the store
                        // returned.
                        deferred.resolve(new ArrayList<>(mSessionData.getSessionsForDateAndCinemaIds(date, cinemaIds)));
                    }
                });

                // This cached promise is not added to the promise manager, so a repeat call reads
                // the store again.
                promise = deferred.promise().then(new DoneCallback<List<Session>>()
                {
                    @Override
                    public void onDone(List<Session> result)
                    {
                        postGetSessionNotification(GET_SESSIONS_FOR_DATE_SERVICE_CALL_TAG, TaskSuccessState.Finished, Now.get().getMillis());
                    }
                });
            } else
            {
                promise = getSessionsFromApiWithRequest(request, GET_SESSIONS_FOR_DATE_SERVICE_CALL_TAG).then(new DoneCallback<List<Session>>()
                {
                    @Override
                    public void onDone(List<Session> result)
                    {
                        // The timeout starts only on success and runs for the data-refresh
                        // minutes; the failure path clears every key instead.
                        Timeout timeout = mTimeoutFactory.start(mConnectivitySettings.getDataRefreshMinutes());
                        mCacheAge.put(cacheKey, timeout);
                    }
                });

                mPromiseManager.add(pmId, promise);
            }
        }
        return promise;
    }

    @Override
    public Promise<List<Session>, VolleyError, TaskSuccessState> getSessionsForFilmAtCinema(final String filmId, final String cinemaId, boolean getFromCache)
    {
        // Only the film id is validated; the cinema id is used as given.
        if (StringUtils.isEmpty(filmId))
        {
            throw new IllegalArgumentException("Null or empty film id.");
        }

        GetSessionsRequest request = createGetSessionsRequestForFilmAtCinema(filmId, cinemaId);
        String pmId = "sessions" + request.toUrlQueryString();

        Promise<List<Session>, VolleyError, TaskSuccessState> promise;

        if (mPromiseManager.contains(pmId))
        {
            promise = mPromiseManager.get(pmId);
        } else
        {
            postGetSessionNotification(GET_SESSIONS_FOR_FILM_AT_CINEMA_SERVICE_CALL_TAG, TaskSuccessState.Started, Now.get().getMillis());

            // The cache is consulted only when the caller opts in and the store has data;
            // otherwise, or when the key is stale, the call falls through to the API.
            if (getFromCache && mSessionData.hasData())
            {
                // Keys of the form filmId@cinemaId are also written per session by updateCacheAge
                // after film and cinema fetches, so a fresh film or cinema fetch can satisfy this
                // lookup.
                if (mCacheAge.isFresh(getCacheKeyForFilmAtCinema(filmId, cinemaId)))
                {
                    // A plain DeferredObject resolved at once, so the promise returned is already
                    // resolved and Finished is posted straight after Started.
                    Deferred<List<Session>, VolleyError, TaskSuccessState> deferred = new DeferredObject<>();
                    deferred.resolve(new ArrayList<>(mSessionData.getSessionsAtCinemaForFilm(cinemaId, filmId)));
                    postGetSessionNotification(GET_SESSIONS_FOR_FILM_AT_CINEMA_SERVICE_CALL_TAG, TaskSuccessState.Finished, Now.get().getMillis());
                    // Returning early skips the promise manager, so this result is not shared with
                    // later calls.
                    return deferred.promise();
                } else
                {
                    Logger2.warn("No sessions or cache expired for film %s at cinema %s", filmId, cinemaId);
                }
            }

            promise = getSessionsFromApiWithRequest(request, GET_SESSIONS_FOR_FILM_AT_CINEMA_SERVICE_CALL_TAG).then(new DoneCallback<List<Session>>()
            {
                @Override
                public void onDone(List<Session> result)
                {
                    Timeout timeout = mTimeoutFactory.start(mConnectivitySettings.getDataRefreshMinutes());
                    mCacheAge.put(getCacheKeyForFilmAtCinema(filmId, cinemaId), timeout);
                }
            });

            mPromiseManager.add(pmId, promise);
        }
        return promise;
    }

    @Override
    public Promise<List<Session>, VolleyError, TaskSuccessState> getSessionsForFilm(final String filmId, boolean getFromCache)
    {
        // Unlike the other film and cinema lookups, the film id is not validated here.
        GetSessionsRequest request = createGetSessionsRequestForFilm(filmId);
        String pmId = "sessions" + request.toUrlQueryString();

        Promise<List<Session>, VolleyError, TaskSuccessState> promise;

        if (mPromiseManager.contains(pmId))
        {
            promise = mPromiseManager.get(pmId);
        } else
        {
            postGetSessionNotification(GET_SESSIONS_FOR_FILM_SERVICE_CALL_TAG, TaskSuccessState.Started, Now.get().getMillis());

            if (getFromCache && mSessionData.hasData())
            {
                if (mCacheAge.isFresh(getCacheKeyForFilm(filmId)))
                {
                    Deferred<List<Session>, VolleyError, TaskSuccessState> deferred = new DeferredObject<>();
                    deferred.resolve(new ArrayList<>(mSessionData.getSessionsForFilm(filmId)));
                    postGetSessionNotification(GET_SESSIONS_FOR_FILM_SERVICE_CALL_TAG, TaskSuccessState.Finished, Now.get().getMillis());
                    return deferred.promise();
                } else
                {
                    Logger2.warn("No sessions or cache expired for film %s", filmId);
                }
            }

            promise = getSessionsFromApiWithRequest(request, GET_SESSIONS_FOR_FILM_SERVICE_CALL_TAG).then(new DoneCallback<List<Session>>()
            {
                @Override
                public void onDone(List<Session> result)
                {
                    Timeout timeout = mTimeoutFactory.start(mConnectivitySettings.getDataRefreshMinutes());
                    // The key holds only the film id, while the request carries the effective
                    // cinemas; onFilterCinemasChanged clears the cache so a changed selection
                    // cannot be served stale film data.
                    mCacheAge.put(getCacheKeyForFilm(filmId), timeout);

                    // Each returned session also marks its film@cinema key fresh; for example,
                    // film X sessions at cinemas A and B mark "X@A" and "X@B" with this same
                    // timeout.
                    updateCacheAge(result, timeout);
                }
            });
            mPromiseManager.add(pmId, promise);
            // Also stored under the fixed tag, so isGetSessionsForFilmsPromisePending tracks the
            // most recent film fetch.
            mPromiseManager.add(GET_SESSIONS_FOR_FILM_SERVICE_CALL_TAG, promise);
        }
        return promise;
    }

    @Override
    public Promise<List<Session>, VolleyError, TaskSuccessState> getSessionsForCinema(final String cinemaId, boolean getFromCache, final boolean includeStartedSessions)
    {
        if (StringUtils.isEmpty(cinemaId))
        {
            throw new IllegalArgumentException("Null or empty cinema id.");
        }

        GetSessionsRequest request = createGetSessionsRequestForCinema(cinemaId);
        // Set before the query string is taken, so true and false requests get different
        // promise-manager keys.
        request.setIncludeStartedSessions(includeStartedSessions);
        String pmId = "sessions" + request.toUrlQueryString();

        Promise<List<Session>, VolleyError, TaskSuccessState> promise;

        if (mPromiseManager.contains(pmId))
        {
            promise = mPromiseManager.get(pmId);
        } else
        {
            postGetSessionNotification(GET_SESSIONS_FOR_CINEMA_SERVICE_CALL_TAG, TaskSuccessState.Started, Now.get().getMillis());

            //Same cinema can be requested with different 'includeStartedSessions' values, so the value of the flag
            //must match the flag used in the session data cached
            if (getFromCache && mSessionData.hasData() && mPrevieousIncludeStartedSessions == includeStartedSessions)
            {
                // This check also passes the data-refresh minutes, unlike the single-argument
                // freshness checks in the other lookups.
                if (mCacheAge.isFresh(getCacheKeyForCinema(cinemaId, includeStartedSessions), mConnectivitySettings.getDataRefreshMinutes()))
                {
                    Deferred<List<Session>, VolleyError, TaskSuccessState> deferred = new DeferredObject<>();
                    deferred.resolve(new ArrayList<>(mSessionData.getSessionsForCinema(cinemaId)));
                    postGetSessionNotification(GET_SESSIONS_FOR_CINEMA_SERVICE_CALL_TAG, TaskSuccessState.Finished, Now.get().getMillis());
                    return deferred.promise();
                } else
                {
                    Logger2.debug("No sessions or cache expired for cinema %s", cinemaId);
                }
            }

            promise = getSessionsFromApiWithRequest(request, GET_SESSIONS_FOR_CINEMA_SERVICE_CALL_TAG).then(new DoneCallback<List<Session>>()
            {
                @Override
                public void onDone(List<Session> result)
                {
                    Timeout timeout = mTimeoutFactory.start(mConnectivitySettings.getDataRefreshMinutes());
                    mCacheAge.put(getCacheKeyForCinema(cinemaId, includeStartedSessions), timeout);

                    updateCacheAge(result, timeout);
                    // Updated only after a successful fetch, so a failed request leaves the cached
                    // flag unchanged.
                    mPrevieousIncludeStartedSessions = includeStartedSessions;
                }
            });

            mPromiseManager.add(pmId, promise);
            // Stored under the fixed tag as well, so isGetSessionsForCinemasPromisePending tracks
            // the most recent cinema fetch.
            mPromiseManager.add(GET_SESSIONS_FOR_CINEMA_SERVICE_CALL_TAG, promise);
        }
        return promise;
    }

    static String getCacheKeyForFilm(String filmId)
    {
        // For example, film id "123" gives "F:123".
        return String.format("F:%s", filmId);
    }

    static String getCacheKeyForCinema(String cinemaId, boolean includeStartedSessions)
    {
        // For example, cinema "7" with started sessions included gives "C:7I:true"; the two flag
        // values never share a key.
        return String.format("C:%sI:%b", cinemaId, includeStartedSessions);
    }

    static String getCacheKeyForFilmAtCinema(String filmId, String cinemaId)
    {
        // For example, film "123" at cinema "7" gives "123@7"; updateCacheAge writes this same
        // format.
        return String.format("%s@%s", filmId, cinemaId);
    }

    /**
     * All keys share one timeout object, so they expire together with the fetch's main key.
     */
    final void updateCacheAge(List<Session> sessions, Timeout timeout)
    {
        for (Session session : sessions)
        {
            String key = getCacheKeyForFilmAtCinema(session.getFilmId(), session.getCinemaId());
            mCacheAge.put(key, timeout);
        }
    }

    /**
     * Shared network path for every lookup: it notifies progress on the deferred, maps results and
     * either resolves or rejects.
     */
    private Promise<List<Session>, VolleyError, TaskSuccessState> getSessionsFromApiWithRequest(GetSessionsRequest getSessionsRequest, final String serviceTag)
    {
        final Deferred<List<Session>, VolleyError, TaskSuccessState> deferred = new AndroidDeferredObject2<>();
        final long startDate = Now.get().getMillis();
        deferred.notify(TaskSuccessState.Started);
        mMobileApi.getSessions(getSessionsRequest).done(new AndroidDoneCallback<List<nz.co.garlerex.android.movie.mobileApi.models.Session>>()
        {
            @Override
            public AndroidExecutionScope getExecutionScope()
            {
                // The done callback runs in the background scope, so mapping and the store update
                // stay off the UI thread.
                return AndroidExecutionScope.BACKGROUND;
            }

            @Override
            public void onDone(List<nz.co.garlerex.android.movie.mobileApi.models.Session> result)
            {
                deferred.notify(TaskSuccessState.Running);
                final List<Session> mappedSessions = new ArrayList<>();
                // A null API result is treated as no sessions, so the store is given an empty
                // list.
                if (result != null)
                {
                    for (nz.co.garlerex.android.movie.mobileApi.models.Session session : result)
                    {
                        mappedSessions.add(mMappingService.mapSession(session));
                    }
                }
                // The store is updated before the deferred resolves, so the callers' then
                // callbacks, which start cache timeouts, run only once the data is in place.
                mSessionData.setData(mappedSessions);
                deferred.notify(TaskSuccessState.Finished);
                deferred.resolve(mappedSessions);
                postGetSessionNotification(serviceTag, TaskSuccessState.Finished, startDate);
            }
        }).fail(new FailCallback<VolleyError>()
        {
            @Override
            public void onFail(VolleyError volleyError)
            {
                // Any failure drops all cached sessions and ages, not only this request's key, and
                // the notification state is derived from the error.
                clearSessionsCache();
                deferred.reject(volleyError);
                postGetSessionNotification(serviceTag, TaskSuccessState.from(volleyError), startDate);
            }
        });
        return deferred.promise();
    }

    /**
     * Called on network failure and on cinema filter changes, as well as through the service
     * interface.
     */
    @Override
    public void clearSessionsCache()
    {
        mSessionData.clear();
        mCacheAge.clear();
    }

    @Override
    public boolean isGetSessionsForFilmsPromisePending()
    {
        // Looks only at the latest film fetch stored under the tag; it gives false when no such
        // promise exists.
        Promise promise = mPromiseManager.get(GET_SESSIONS_FOR_FILM_SERVICE_CALL_TAG);
        return promise != null && promise.isPending();
    }

    @Override
    public boolean isGetSessionsForCinemasPromisePending()
    {
        Promise promise = mPromiseManager.get(GET_SESSIONS_FOR_CINEMA_SERVICE_CALL_TAG);
        return promise != null && promise.isPending();
    }

    /**
     * The event's content is not used; any filter change clears everything.
     */
    @Subscribe
    public void onFilterCinemasChanged(FilterCinemasChangedEvent ignored)
    {
        clearSessionsCache();
    }
}
