/*
 * Posts a liked flag and a comment about a film's trailer to the loyalty service through
 * PostServiceOperation. The film, the flag and the comment are stored at construction. They are
 * combined into a FilmReview only when getRequest runs, keyed by the film's identifier.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.framework.service.requests.SubmitFilmTrailerRatingRequest;
import nz.co.garlerex.android.framework.service.responses.SubmitRatingResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;

import unnamed.FilmReview;

public class SubmitFilmTrailerRatingOperation extends PostServiceOperation<SubmitFilmTrailerRatingRequest, SubmitRatingResponse> {

    private final ConnectivitySettings connectivitySettings;
    private final UserSessionProvider userSessionProvider;
    private final Film film;
    private final Boolean liked;
    private final String comment;

    public SubmitFilmTrailerRatingOperation(VistaApplication pVistaApplication, RequestQueue pRequestQueue,
                                            ConnectivitySettings pConnectivitySettings,
                                            UserSessionProvider pUserSessionProvider,
                                            Film pFilm,
                                            Boolean pLiked,
                                            String pComment) {
        super(pVistaApplication, pRequestQueue);
        connectivitySettings = pConnectivitySettings;
        userSessionProvider = pUserSessionProvider;
        film = pFilm;
        liked = pLiked;
        comment = pComment;
    }

    @Override
    protected String getUrl() {
        // Uses the same loyalty base path as the other rating submissions, ending in
        // filmtrailer/submit.
        return connectivitySettings.getHostUrl()
                + "/WSVistaWebClient/RESTLoyalty.svc/member/customerratings/filmtrailer/submit";
    }

    @Override
    protected SubmitFilmTrailerRatingRequest getRequest() {
        SubmitFilmTrailerRatingRequest request = (SubmitFilmTrailerRatingRequest) RequestFactory.create(SubmitFilmTrailerRatingRequest.class, connectivitySettings);
        // A new FilmReview is made for each request by calling getFilmIdentifier on film, so film
        // must be non-null by the time the request is built.
        request.Rating = new FilmReview(film.getFilmIdentifier(), liked, comment);
        // The user session id is read from the provider at request time, not taken from the
        // constructor.
        request.UserSessionId = userSessionProvider.getUserSessionId();
        return request;
    }
}
