/*
 * Posts a film rating to the loyalty service's film ratings endpoint through PostServiceOperation.
 * It supplies the URL and a request built from the rating given at construction. Unlike the
 * experience rating operation, it does not override isBadData, so judging the reply is left to its
 * parent class.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.framework.service.requests.SubmitFilmRatingRequest;
import nz.co.garlerex.android.framework.service.responses.SubmitRatingResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;

import unnamed.FilmRating;

public class SubmitFilmRatingOperation extends PostServiceOperation<SubmitFilmRatingRequest, SubmitRatingResponse> {

    private final ConnectivitySettings connectivitySettings;
    private final UserSessionProvider userSessionProvider;
    private final FilmRating filmRating;

    public SubmitFilmRatingOperation(VistaApplication pVistaApplication, RequestQueue pRequestQueue,
                                     ConnectivitySettings pConnectivitySettings,
                                     UserSessionProvider pUserSessionProvider,
                                     FilmRating pFilmRating) {
        super(pVistaApplication, pRequestQueue);
        connectivitySettings = pConnectivitySettings;
        userSessionProvider = pUserSessionProvider;
        filmRating = pFilmRating;
    }

    @Override
    protected String getUrl() {
        // This path differs from the experience and trailer rating submissions only in its film
        // segment.
        return connectivitySettings.getHostUrl()
                + "/WSVistaWebClient/RESTLoyalty.svc/member/customerratings/film/submit";
    }

    @Override
    protected SubmitFilmRatingRequest getRequest() {
        // The user session id is read from the provider each time a request is built, so a session
        // refreshed after construction is picked up.
        SubmitFilmRatingRequest request = (SubmitFilmRatingRequest) RequestFactory.create(SubmitFilmRatingRequest.class, connectivitySettings);
        request.Rating = filmRating;
        request.UserSessionId = userSessionProvider.getUserSessionId();
        return request;
    }
}
