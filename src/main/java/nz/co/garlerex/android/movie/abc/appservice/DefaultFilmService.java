/*
 * Loads the film list from the mobile API, keeps it in FilmData and in a per-film cache keyed by
 * id, and reports progress through jdeferred promises and GetFilmsNotification events on the bus.
 * getFilms builds a request from the effective cinema filter, the sales channel and, when a
 * loyalty member is logged in, the user session. The request's query string is the key both for
 * sharing pending promises in PromiseManager and for tracking freshness in CacheAge. A fresh
 * stored list resolves at once; otherwise the API result is mapped, cached and stored before the
 * promise resolves. Cinema-filter, login and logout events clear every cache and force a reload.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.Mapper;
import nz.co.garlerex.android.movie.abc.cache.CacheProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterCinemasChangedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedInEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedOutEvent;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.promises.AndroidDeferredObject2;
import nz.co.garlerex.android.movie.abc.service.MappingService;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetFilmsNotification;
import nz.co.garlerex.android.movie.abc.utils.Now;
import nz.co.garlerex.android.movie.abc.utils.Timeout;
import nz.co.garlerex.android.movie.abc.utils.TimeoutFactory;
import nz.co.garlerex.android.movie.mobileApi.models.GetFilmsRequest;
import nz.co.garlerex.android.movie.mobileApi.service.MobileApi;

import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.ProgressCallback;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDoneCallback;
import org.jdeferred.android.AndroidExecutionScope;
import org.jdeferred.impl.DeferredObject;

import com.google.inject.Inject;
import unnamed.Logger2;
import unnamed.StringUtils;
import com.squareup.otto.Subscribe;

public class DefaultFilmService implements FilmService {
    /**
     * Prefix shared by every per-film cache key, so clearCache can remove them all in one call.
     */
    private static final String CACHE_KEY_FILM_PREFIX = "F:";
    /**
     * Key for one film, e.g. id "123" gives "F:123".
     */
    private static final String CACHE_KEY_FILM_BY_ID = CACHE_KEY_FILM_PREFIX + "%s";
    public static final String GET_FILMS_SERVICE_CALL_TAG = "GetFilms";

    private final CacheProvider mCacheProvider;
    private final MobileApi mMobileApi;
    private final BusInterface mBus;
    private final UserSessionProvider mUserSessionProvider;
    private final LoyaltyService mLoyaltyService;
    private final ICinemaFilteringService mFilteringService;
    /**
     * Holds promises by request key so overlapping getFilms calls with the same query share one
     * API request.
     */
    private final PromiseManager mPromiseManager;
    final FilmData mFilmData;
    final ConnectivitySettings mConnectivitySettings;
    final TimeoutFactory mTimeoutFactory;
    final MappingService mMappingService;
    /**
     * Holds a Timeout per request key; stored films count as reusable only while isFresh holds for
     * that key. It is created here rather than injected, so freshness is tracked per service
     * instance.
     */
    final CacheAge mCacheAge;
    @Inject
    public DefaultFilmService(CacheProvider cacheProvider, FilmData filmData, MobileApi mobileApi, BusInterface bus,
                              ConnectivitySettings connectivitySettings, UserSessionProvider userSessionProvider,
                              LoyaltyService loyaltyService, MappingService mappingService,
                              ICinemaFilteringService filteringService,
                              PromiseManager promiseManager, TimeoutFactory timeoutFactory) {
        mCacheProvider = cacheProvider;
        mFilmData = filmData;
        mMobileApi = mobileApi;
        mBus = bus;
        // Subscribes the three @Subscribe handlers below to bus events.
        mBus.register(this);
        mConnectivitySettings = connectivitySettings;
        mUserSessionProvider = userSessionProvider;
        mLoyaltyService = loyaltyService;
        mMappingService = mappingService;
        mFilteringService = filteringService;
        mPromiseManager = promiseManager;
        mTimeoutFactory = timeoutFactory;
        mCacheAge = new CacheAge();
    }

    /**
     * Null passes through as null; anything else is mapped with the shared Mapper.
     */
    public Film convertFilm(nz.co.garlerex.android.movie.abc.models.persistent.Film persistentFilm) {
        return null == persistentFilm ? null : Mapper.INSTANCE.map(persistentFilm, Film.class);
    }

    @Override
    public Film getFilmForId(String filmId) {
        // Checks the per-film cache first; on a miss it falls back to FilmData, except for a null
        // or empty id, which yields null without a FilmData lookup.
        Film film = (Film) mCacheProvider.getItem(String.format(CACHE_KEY_FILM_BY_ID, filmId));
        if (film == null) {
            if (StringUtils.isEmpty(filmId)) {
                film = null;
            } else {
                film = mFilmData.getFilmForId(filmId);
            }
        }
        return film;
    }

    @Override
    public Film getFilmForHoCode(String hoCode) {
        // Skips the per-film cache and asks FilmData directly by code.
        return mFilmData.getFilmForCode(hoCode);
    }

    @Override
    public void cacheFilm(Film film) {
        // Null films and films with an empty id are not cached.
        if (film != null && !StringUtils.isEmpty(film.getId())) {
            mCacheProvider.setItem(String.format(CACHE_KEY_FILM_BY_ID, film.getId()), film);
        }
    }

    final void postNotification(TaskSuccessState taskSuccessState) {
        // Each notification carries the GetFilms tag, the state and the current time in
        // milliseconds from Now.
        TaskState taskState = new TaskState(GET_FILMS_SERVICE_CALL_TAG, taskSuccessState, Now.get().getMillis());
        mBus.post(new GetFilmsNotification(taskState));
    }

    private GetFilmsRequest createGetFilmsRequest() {
        GetFilmsRequest getFilmsRequest = new GetFilmsRequest();

        // If there are selected cinemas, filter by those cinemas
        Set<String> cinemaIds = mFilteringService.getEffectiveCinemaIds();
        // A null or empty set leaves the cinema id unset, so the request is not limited to
        // particular cinemas.
        if (cinemaIds != null && !cinemaIds.isEmpty()) {
            getFilmsRequest.setCinemaId(cinemaIds.toArray(new String[cinemaIds.size()]));
        }

        getFilmsRequest.setSalesChannel(mConnectivitySettings.getClientClass());
        // The session id is sent only while a loyalty member is present, so logging in or out
        // changes the query string and with it the promise and freshness key.
        getFilmsRequest.setUserSessionId(mLoyaltyService.getLoyaltyMember() != null ? mUserSessionProvider.getUserSessionId() : null);
        return getFilmsRequest;
    }

    @Override
    public Promise<List<Film>, VolleyError, TaskSuccessState> getFilms() {
        // Allows stored data to be reused when it is still fresh.
        return getFilms(true);
    }

    @Override
    public Promise<List<Film>, VolleyError, TaskSuccessState> getFilms(boolean useCache) {
        Logger2.log("Get films");
        final GetFilmsRequest getFilmsRequest = createGetFilmsRequest();

        // Requests with the same query share one pending promise
        final String promiseKey = "films"+getFilmsRequest.toUrlQueryString();
        Promise<List<Film>, VolleyError, TaskSuccessState> promise;
        // Only a still-pending promise is reused; a resolved or rejected one under the same key is
        // replaced by a new load.
        if (mPromiseManager.contains(promiseKey) && mPromiseManager.get(promiseKey).isPending()) {
            promise = mPromiseManager.get(promiseKey);
        } else {
            // Started is posted for every new load, including one that is then served from stored
            // data.
            postNotification(TaskSuccessState.Started);
            final Deferred<List<Film>, VolleyError, TaskSuccessState> deferred = new AndroidDeferredObject2<>();

            // Stored data is used only when the caller allows it, FilmData has data and this exact
            // key has an unexpired timeout; if getData throws NoDataAvailableException, the API is
            // called instead.
            if (useCache && mFilmData.hasData() && mCacheAge.isFresh(promiseKey)) {
                try {
                    deferred.resolve(mFilmData.getData());
                    Logger2.log("Using cached films");
                    postNotification(TaskSuccessState.Finished);
                    // Returning here means a promise served from stored data is never added to
                    // PromiseManager.
                    return deferred.promise();
                } catch (NoDataAvailableException e) {
                    // continue to load from api
                }
            }

            Logger2.log("Get films from API");
            deferred.notify(TaskSuccessState.Started);
            mMobileApi.getFilms(getFilmsRequest)
                    .done(new AndroidDoneCallback<List<nz.co.garlerex.android.movie.mobileApi.models.Film>>() {
                        @Override
                        public AndroidExecutionScope getExecutionScope() {
                            // onDone runs on a background thread, so mapping and caching happen
                            // off the main thread.
                            return AndroidExecutionScope.BACKGROUND;
                        }
                        @Override
                        public void onDone(List<nz.co.garlerex.android.movie.mobileApi.models.Film> result) {
                            deferred.notify(TaskSuccessState.Running);
                            // Clears all cached films, every freshness entry and FilmData before
                            // storing the new list, so films from an earlier query are dropped.
                            clearCache();
                            if (result != null) {
                                Logger2.log("Got %d films", result.size());
                                List<Film> films = new ArrayList<>();
                                for (nz.co.garlerex.android.movie.mobileApi.models.Film filmApiModel : result) {
                                    Film film = mMappingService.mapFilm(filmApiModel);
                                    films.add(film);
                                    cacheFilm(film);
                                }
                                mFilmData.setData(films);
                                // The new list stays fresh for the configured refresh minutes;
                                // e.g. a setting of 30 lets getFilms reuse it for 30 minutes.
                                Timeout timeout = mTimeoutFactory.start(mConnectivitySettings.getDataRefreshMinutes());
                                mCacheAge.put(promiseKey, timeout);
                                // Order is progress Finished, then resolve, then the bus
                                // notification, so promise listeners get the films before bus
                                // subscribers hear of it.
                                deferred.notify(TaskSuccessState.Finished);
                                deferred.resolve(films);
                                postNotification(TaskSuccessState.Finished);
                            } else {
                                // A null result rejects with a null error and is reported on the
                                // bus as FailedBadData.
                                deferred.reject(null);
                                postNotification(TaskSuccessState.FailedBadData);
                            }
                        }
                    })
                    .fail(new FailCallback<VolleyError>() {
                        @Override
                        public void onFail(VolleyError result) {
                            Logger2.logError("Error getting films");
                            deferred.reject(result);
                            // The bus notification carries a failure state derived from the Volley
                            // error by TaskSuccessState.from.
                            postNotification(TaskSuccessState.from(result));
                        }
                    });
            promise = deferred.promise();
            // Registered after the API callbacks are attached. A later call with the same key
            // reuses this promise only while it is still pending.
            mPromiseManager.add(promiseKey, promise);
        }
        return promise;
    }

    @Override
    public Promise<Set<Film>, VolleyError, TaskSuccessState> getFilmsForCinema(final String cinemaId) {
        final Deferred<Set<Film>, VolleyError, TaskSuccessState> deferredGetFilmsForCinema = new DeferredObject<>();
        getFilms()
                .progress(new ProgressCallback<TaskSuccessState>() {
                    @Override
                    public void onProgress(TaskSuccessState progress) {
                        deferredGetFilmsForCinema.notify(progress);
                    }
                })
                .then(new DoneCallback<List<Film>>() {
                    @Override
                    public void onDone(List<Film> result) {
                        // FilmData already holds the loaded list here, because onDone stores it
                        // before resolving and a cache hit requires it.
                        Set<Film> films = mFilmData.getFilmsForCinema(cinemaId);
                        deferredGetFilmsForCinema.resolve(films);
                    }
                }).fail(new FailCallback<VolleyError>() {
                    @Override
                    public void onFail(VolleyError result) {
                        deferredGetFilmsForCinema.reject(result);
                    }
        });
        return deferredGetFilmsForCinema.promise();
    }

    @Override
    public void clearCache() {
        // Clears all three stores, so the next getFilms cannot use stored data until a new load
        // finishes.
        mCacheProvider.removeItems(CACHE_KEY_FILM_PREFIX);
        mCacheAge.clear();
        mFilmData.clear();
    }

    @Override
    public boolean isGetFilmsPromisePending() {
        // Rebuilds the key from the current filter and login state, so it reports only on the
        // request that would be made now.
        String promiseKey = "films"+createGetFilmsRequest().toUrlQueryString();
        Promise<List<Film>, VolleyError, TaskSuccessState> promise = mPromiseManager.get(promiseKey);
        return promise != null && promise.isPending();
    }

    @Override
    public boolean hasData() {
        return mFilmData.hasData();
    }

    @Subscribe
    public void onFilterCinemasChanged(FilterCinemasChangedEvent event) {
        // The cinema filter changed, so reload the films bypassing the cache
        clearCache();
        // Passing false skips the stored-data check; an already pending request with the same key
        // is still reused.
        getFilms(false);
    }

    @Subscribe
    public void onLoyaltyMemberLoggedInEvent(LoyaltyMemberLoggedInEvent event) {
        // Login adds the session id to requests, so the reload uses a new key.
        clearCache();
        getFilms(false);
    }

    @Subscribe
    public void onLoyaltyMemberLoggedOutEvent(LoyaltyMemberLoggedOutEvent event) {
        // Logout removes the session id from requests, so stored results tied to the member are
        // discarded first.
        clearCache();
        // Refreshing to get the available films
        getFilms(false);
    }
}
