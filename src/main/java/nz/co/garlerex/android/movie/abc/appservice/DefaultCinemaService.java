/*
 * Supplies cinemas from a single-cinema cache, from CinemaData or from the mobile API. getCinemas
 * shares one promise per request key through PromiseManager and serves held data when caching is
 * allowed. Otherwise it calls the API, maps each result, drops excluded cinemas, replaces the
 * stored data and resolves the promise. Start, finish and failure are reported as progress on the
 * promise and posted on the bus as GetCinemasNotification. getCinemasForFilm chains onto
 * getCinemas, then narrows the stored data to one film.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.Mapper;
import nz.co.garlerex.android.movie.abc.cache.CacheProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CinemaData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.predicates.CinemaNotExcludedPredicate;
import nz.co.garlerex.android.movie.abc.promises.AndroidDeferredObject2;
import nz.co.garlerex.android.movie.abc.service.MappingService;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetCinemasNotification;
import nz.co.garlerex.android.movie.abc.utils.Now;
import nz.co.garlerex.android.movie.mobileApi.models.GetCinemasRequest;
import nz.co.garlerex.android.movie.mobileApi.models.MobileCinema;
import nz.co.garlerex.android.movie.mobileApi.service.MobileApi;

import org.jdeferred.Deferred;
import org.jdeferred.FailCallback;
import org.jdeferred.ProgressCallback;
import org.jdeferred.Promise;
import org.jdeferred.android.AndroidDoneCallback;
import org.jdeferred.android.AndroidExecutionScope;

import com.google.common.base.Predicate;
import unnamed.StringUtils;
import com.google.inject.Inject;
import unnamed.Logger;

public class DefaultCinemaService implements CinemaService {

    public static final String GET_CINEMAS_SERVICE_CALL_TAG = "GetCinemas";
    private static final String CACHE_KEY_CINEMA_PREFIX = "C:";
    /**
     * Every single-cinema key is the prefix followed by the cinema id, so clearCache can drop all
     * of them by prefix alone.
     */
    private static final String CACHE_KEY_CINEMA_BY_ID = CACHE_KEY_CINEMA_PREFIX + "%s";

    final CinemaData mCinemaData;
    private final CacheProvider mCacheProvider;
    private final MobileApi mobileApi;
    private final PromiseManager promiseManager;
    private final BusInterface bus;
    final MappingService mappingService;
    FilmService filmService;
    final ConnectivitySettings connectivitySettings;

    @Inject
    public DefaultCinemaService(CacheProvider cacheProvider,
                                CinemaData cinemaData,
                                MobileApi mobileApi,
                                PromiseManager promiseManager,
                                BusInterface bus,
                                MappingService mappingService,
                                FilmService filmService,
                                ConnectivitySettings connectivitySettings) {
        this.mCinemaData = cinemaData;
        mCacheProvider = cacheProvider;
        this.mobileApi = mobileApi;
        this.promiseManager = promiseManager;
        this.bus = bus;
        this.mappingService = mappingService;
        this.filmService = filmService;
        this.connectivitySettings = connectivitySettings;
    }

    public Cinema convertCinema(nz.co.garlerex.android.movie.abc.models.persistent.Cinema cinema) {

        // Null in gives null out; otherwise the persistent cinema is mapped to the model type by
        // the shared mapper.
        return cinema == null ? null : Mapper.INSTANCE.map(cinema, Cinema.class);
    }

    @Override
    public Cinema getCinemaForId(String cinemaId) {

        // The cache is tried first; on a miss with a non-empty id the lookup falls back to
        // CinemaData, and with an empty id only the cache is consulted.
        Cinema out = (Cinema) mCacheProvider.getItem(String.format(CACHE_KEY_CINEMA_BY_ID, cinemaId));

        if (out == null && !StringUtils.isEmpty(cinemaId)) {
            out = mCinemaData.getCinemaForId(cinemaId);
        }

        return out;
    }

    @Override
    public Cinema getCinemaForName(String cinemaName) {
        return mCinemaData.getCinemaForName(cinemaName);
    }

    @Override
    public Cinema getCinemaForLoyaltyCode(String loyaltyCode) {
        return mCinemaData.getCinemaForLoyaltyCode(loyaltyCode);
    }

    @Override
    public void cacheCinema(Cinema cinema) {

        // Only the first cinema cached for an id is kept: later calls with the same id leave the
        // entry unchanged, and an empty id is never cached.
        if (!StringUtils.isEmpty(cinema.getId()) &&
            (Cinema) mCacheProvider.getItem(String.format(CACHE_KEY_CINEMA_BY_ID, cinema.getId())) == null) {

            mCacheProvider.setItem(String.format(CACHE_KEY_CINEMA_BY_ID, cinema.getId()), cinema);
        }
    }

    final void clearCache() {
        // Removes every cached single cinema and the stored list together, so lookups after a
        // refresh don't return entries from the previous response.
        mCacheProvider.removeItems(CACHE_KEY_CINEMA_PREFIX);
        mCinemaData.setData(null);
    }

    final void postNotification(TaskSuccessState successState) {

        // Each notification is tagged GetCinemas and stamped with the current time in
        // milliseconds.
        TaskState task = new TaskState(GET_CINEMAS_SERVICE_CALL_TAG, successState, Now.get().getMillis());
        bus.post(new GetCinemasNotification(task));
    }

    @Override
    public Promise<List<Cinema>, VolleyError, TaskSuccessState> getCinemas(boolean cache) {

        Logger.log("Get cinemas");
        GetCinemasRequest request = createGetCinemasRequest();

        // The key includes the request's query string, built from the client id, so calls for the
        // same client share one promise.
        String key = "cinemas" + request.toUrlQueryString();

        Promise<List<Cinema>, VolleyError, TaskSuccessState> promise;

        // While the manager holds a promise for this key, that promise is returned with no API
        // call and no new Started notification.
        if (promiseManager.contains(key)) {

            promise = promiseManager.get(key);

        } else {

            postNotification(TaskSuccessState.Started);

            final Deferred<List<Cinema>, VolleyError, TaskSuccessState> deferred
                = new AndroidDeferredObject2<>();

            // This path returns before the promise is added to the manager, and the promise is
            // already resolved, so callbacks attached to it run at once.
            if (cache && mCinemaData.hasData()) {

                try {
                    // If data was reported present but getData still throws, the exception is
                    // swallowed and the request falls through to the API.
                    deferred.resolve(mCinemaData.getData());
                    Logger.log("Using cached films");
                    postNotification(TaskSuccessState.Finished);
                    return deferred.promise();

                } catch (NoDataAvailableException ignored) {
                    // We shouldn't get here
                }
            }

            Logger.log("Get cinemas from API");
            // Started goes to the promise's progress listeners; the bus already received its own
            // Started notification above.
            deferred.notify(TaskSuccessState.Started);

            mobileApi.getCinemas(request)
                .done(new AndroidDoneCallback<List<MobileCinema>>() {
                    @Override
                    public AndroidExecutionScope getExecutionScope() {
                        // Mapping and filtering run in the background execution scope rather than
                        // on the main thread.
                        return AndroidExecutionScope.BACKGROUND;
                    }

                    @Override
                    public void onDone(List<MobileCinema> cinemas) {

                        deferred.notify(TaskSuccessState.Running);

                        // The cache is cleared whenever the API call succeeds, even when the list
                        // is null, so a null response leaves no cinema data held.
                        clearCache();

                        List<Cinema> cnams = new ArrayList<>();

                        if (cinemas != null) {

                            Logger.log("Got %d cinemas", cinemas.size());

                            for (MobileCinema c : cinemas) {
                                cnams.add(mappingService.mapCinema(c));
                            }

                            // Excluded ids are read when the response arrives, not when the
                            // request was made.
                            Predicate<Cinema> filterPredicate =
                                new CinemaNotExcludedPredicate(connectivitySettings.getExcludedCinemaIds());

                            List<Cinema> filteredCinemas = new ArrayList<>();
                            for (Cinema cinema : cnams) {

                                if (filterPredicate.apply(cinema)) {
                                    filteredCinemas.add(cinema);
                                }
                            }

                            // Only the filtered list is stored, so later cached reads never
                            // include excluded cinemas.
                            mCinemaData.setData(filteredCinemas);

                            // Finished progress is sent before resolve, because a jdeferred
                            // Deferred accepts no progress once it has been resolved.
                            deferred.notify(TaskSuccessState.Finished);
                            deferred.resolve(filteredCinemas);
                            postNotification(TaskSuccessState.Finished);

                        } else {

                            // A null cinema list rejects with a null error, so fail callbacks must
                            // handle null; the bus gets FailedBadData.
                            deferred.reject(null);
                            postNotification(TaskSuccessState.FailedBadData);
                        }
                    }
                })
                .fail(new FailCallback<VolleyError>() {
                    @Override
                    public void onFail(VolleyError volleyError) {
                        Logger.logWarning("Error getting cinemas");
                        deferred.reject(volleyError);
                        // The bus state is derived from the error by TaskSuccessState.from.
                        postNotification(TaskSuccessState.from(volleyError));
                    }
                });

            // Registered after the API call has been started, so later callers with the same key
            // get this same promise.
            promiseManager.add(key, deferred.promise());

            promise = deferred.promise();
        }

        return promise;
    }

    @Override
    public Promise<List<Cinema>, VolleyError, TaskSuccessState> getCinemas() {
        return getCinemas(true);
    }

    @Override
    public Promise<List<Cinema>, VolleyError, TaskSuccessState> getCinemasForFilm(final String filmId) {

        final Deferred<List<Cinema>, VolleyError, TaskSuccessState> deferred
            = new AndroidDeferredObject2<>();

        getCinemas()
                .progress(new ProgressCallback<TaskSuccessState>() {
                    @Override
                    public void onProgress(TaskSuccessState progress) {
                        // Progress from the shared cinemas request is forwarded unchanged to this
                        // method's own promise.
                        deferred.notify(progress);
                    }
                })
                .then(new AndroidDoneCallback<List<Cinema>>() {
                    @Override
                    public AndroidExecutionScope getExecutionScope() {
                        return AndroidExecutionScope.BACKGROUND;
                    }

                    @Override
                    public void onDone(List<Cinema> cinemas) {
                        // The list passed in is ignored; the result is read from CinemaData, which
                        // a successful fetch has just filled, for the film looked up by id.
                        deferred.resolve(mCinemaData.getCinemasForFilm(filmService.getFilmForId(filmId)));
                    }
                }).fail(new FailCallback<VolleyError>() {
            @Override
            public void onFail(VolleyError volleyError) {
                // The error is forwarded; no bus notification is posted here because getCinemas
                // posts its own.
                deferred.reject(volleyError);
            }
        });

        return deferred.promise();
    }

    private GetCinemasRequest createGetCinemasRequest() {

        // The request carries only the client id from connectivity settings, which is also all the
        // deduplication key varies by.
        return new GetCinemasRequest(connectivitySettings.getClientId());
    }
}
