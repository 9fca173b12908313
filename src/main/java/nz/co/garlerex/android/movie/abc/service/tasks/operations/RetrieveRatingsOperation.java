/*
 * Requests customer ratings for a set of films from the loyalty service, sending each film's
 * identifier and the current user session id. Sending, parsing and result handling all come from
 * PostServiceOperation; getUrl and getRequest are made public here.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;

import java.util.Collection;

import nz.co.garlerex.android.framework.service.requests.RetrieveRatingsRequest;
import nz.co.garlerex.android.framework.service.responses.RetrieveRatingsResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;

import com.google.common.collect.Collections2;
import unnamed.FilmKey;
import com.google.common.base.Function;

public class RetrieveRatingsOperation extends PostServiceOperation<RetrieveRatingsRequest, RetrieveRatingsResponse> {
    private final ConnectivitySettings mConnectivitySettings;
    private final UserSessionProvider mUserSessionProvider;
    /**
     * Held by reference and read each time getRequest runs, so the films sent are those in the
     * collection when the request is queued.
     */
    private final Collection<Film> mFilms;

    public RetrieveRatingsOperation(VistaApplication application, RequestQueue requestQueue,
                                    ConnectivitySettings connectivitySettings,
                                    UserSessionProvider userSessionProvider,
                                    Collection<Film> films) {
        super(application, requestQueue);

        mConnectivitySettings = connectivitySettings;
        mUserSessionProvider = userSessionProvider;
        mFilms = films;
    }

    @Override
    public String getUrl() {
        return mConnectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTLoyalty.svc/member/customerratings";
    }

    @Override
    public RetrieveRatingsRequest getRequest() {
        RetrieveRatingsRequest request = RequestFactory.create(RetrieveRatingsRequest.class, mConnectivitySettings);
        // Collections2.transform returns a lazy view, so getFilmIdentifier runs while toArray
        // iterates, in the collection's iteration order.
        Collection<FilmKey> filmIdentifiers = Collections2.transform(mFilms, new Function<Film, FilmKey>() {
            @Override
            public FilmKey apply(Film film) {
                return film.getFilmIdentifier();
            }
        });
        // The view's size equals the number of films, so the array is exact; three films give a
        // FilmKey[3], and an empty collection gives an empty array.
        request.FilmIdentifiers = filmIdentifiers.toArray(new FilmKey[filmIdentifiers.size()]);
        // Session id is read from the provider at request time, not at construction.
        request.UserSessionId = mUserSessionProvider.getUserSessionId();

        return request;
    }
}
