/*
 * Submits the member's experience rating to the loyalty service through PostServiceOperation,
 * which it extends. It supplies the endpoint URL, the request object and the rule that marks a
 * reply as bad data. The rating is fixed at construction, while the user session id is read from
 * the provider each time getRequest runs.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.framework.service.requests.SubmitExperienceRatingRequest;
import nz.co.garlerex.android.framework.service.responses.SubmitRatingResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;

import unnamed.ErrorCode2;
import unnamed.SessionRating;

public class SubmitExperienceRatingOperation extends PostServiceOperation<SubmitExperienceRatingRequest, SubmitRatingResponse> {

    private final ConnectivitySettings connectivitySettings;
    private final UserSessionProvider userSessionProvider;
    private final SessionRating rating;

    public SubmitExperienceRatingOperation(VistaApplication pVistaApplication, RequestQueue pRequestQueue,
                                           ConnectivitySettings pConnectivitySettings,
                                           UserSessionProvider pUserSessionProvider,
                                           SessionRating pRating) {
        super(pVistaApplication, pRequestQueue);
        connectivitySettings = pConnectivitySettings;
        userSessionProvider = pUserSessionProvider;
        rating = pRating;
    }

    @Override
    protected String getUrl() {
        return connectivitySettings.getHostUrl()
                + "/WSVistaWebClient/RESTLoyalty.svc/member/customerratings/experience/submit";
    }

    @Override
    protected boolean isBadData(SubmitRatingResponse response) {
        // Any response code other than OK counts as bad data, including a null ResponseCode.
        return response.ResponseCode != ErrorCode2.OK;
    }

    @Override
    protected SubmitExperienceRatingRequest getRequest() {
        // The request carries the rating exactly as it was given to the constructor, plus the user
        // session id current at the time the request is built.
        SubmitExperienceRatingRequest request = (SubmitExperienceRatingRequest) RequestFactory.create(SubmitExperienceRatingRequest.class, connectivitySettings);
        request.Rating = rating;
        request.UserSessionId = userSessionProvider.getUserSessionId();
        return request;
    }

}
