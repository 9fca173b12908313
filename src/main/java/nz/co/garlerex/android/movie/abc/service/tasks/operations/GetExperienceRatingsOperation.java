/*
 * Requests the member's experience ratings for one cinema transaction from the loyalty REST
 * service. The constructor captures the loyalty cinema id, transaction number, rating types and
 * session time. getRequest copies them, together with the current user session id, into a
 * GetExperienceRatingsRequest. getUrl supplies the endpoint under the configured host URL, and the
 * RequestQueue is handed straight to the PostServiceOperation superclass. parseNetworkResponse
 * turns the raw reply into a GetExperienceRatingsResponse, rewriting upper-case rating type values
 * before Gson parses it.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import nz.co.garlerex.android.framework.service.requests.GetExperienceRatingsRequest;
import nz.co.garlerex.android.framework.service.responses.GetExperienceRatingsResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;

import org.joda.time.DateTime;
import unnamed.GsonParser;
import unnamed.ProductType;

/**
 * Get experience ratings.
 */
public class GetExperienceRatingsOperation
    extends PostServiceOperation<GetExperienceRatingsRequest, GetExperienceRatingsResponse> {

    private final ConnectivitySettings mConnectivitySettings;
    private final UserSessionProvider mUserSessionProvider;

    /**
     * These request parameters are kept for getRequest, which copies them unchanged, nulls
     * included, into each request it builds.
     */
    private final Integer LoyaltyCinemaId;
    private final Integer CinemaTransactionNumber;
    private final ProductType[] RatingTypes;
    private final DateTime SessionTime;

    public GetExperienceRatingsOperation(VistaApplication vistaApplication,
                                         RequestQueue requestQueue,
                                         ConnectivitySettings connectivitySettings,
                                         UserSessionProvider userSessionProvider,
                                         Integer loyaltyCinemaId,
                                         Integer cinemaTransactionNumber,
                                         ProductType[] ratingTypes,
                                         DateTime sessionTime) {
        super(vistaApplication, requestQueue);

        this.mConnectivitySettings = connectivitySettings;
        this.mUserSessionProvider = userSessionProvider;

        LoyaltyCinemaId = loyaltyCinemaId;
        CinemaTransactionNumber = cinemaTransactionNumber;
        RatingTypes = ratingTypes;
        SessionTime = sessionTime;
    }

    @Override
    public String getUrl() {
        // Only the host part comes from settings; the rest of the path is fixed, so the result is
        // the host URL followed by
        // /WSVistaWebClient/RESTLoyalty.svc/member/customerratings/experience.
        return mConnectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTLoyalty.svc" +
                "/" + "member" +
                "/" + "customerratings" +
                "/" + "experience";
    }

    @Override
    public GetExperienceRatingsRequest getRequest() {
        // A new request object is built on each call, so the user session id is read when the
        // request is built, not when the operation is constructed.
        GetExperienceRatingsRequest getExperienceRatingsRequest = RequestFactory.create(GetExperienceRatingsRequest.class,
            this.mConnectivitySettings);
        getExperienceRatingsRequest.UserSessionId = this.mUserSessionProvider.getUserSessionId();

        getExperienceRatingsRequest.CinemaTransactionNumber = this.CinemaTransactionNumber;
        getExperienceRatingsRequest.LoyaltyCinemaId = this.LoyaltyCinemaId;
        getExperienceRatingsRequest.RatingTypes = this.RatingTypes;
        getExperienceRatingsRequest.SessionTime = this.SessionTime;

        return getExperienceRatingsRequest;
    }

    @Override
    protected com.android.volley.Response<GetExperienceRatingsResponse> parseNetworkResponse(NetworkResponse networkResponse) {
        Response<GetExperienceRatingsResponse> response = null;

        try {
            // The body is decoded with the charset named in the response headers. A charset name
            // the platform does not know raises UnsupportedEncodingException, which becomes a
            // ParseError below.
            String content = (new String(networkResponse.data,
                HttpHeaderParser.parseCharset(networkResponse.headers)));

            // Normalise upper-case rating type values to the enum's casing
            content = content.replace("\"RatingType\":\"FOOD\"", "\"RatingType\":\"Food\"");
            // String.replace matches the exact text, so only the compact form with no spaces
            // around the colon is rewritten: "RatingType":"EXPERIENCE" becomes
            // "RatingType":"Experience", and other values pass through unchanged.
            content = content.replace("\"RatingType\":\"EXPERIENCE\"", "\"RatingType\":\"Experience\"");

            GetExperienceRatingsResponse getExperienceRatingsResponse = GsonParser.fromJson(content,
                GetExperienceRatingsResponse.class);

            // Cache metadata is taken from the response headers so that Volley can apply its
            // normal caching rules to the parsed result.
            response = com.android.volley.Response.success(getExperienceRatingsResponse,
                HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            response = Response.error(new ParseError(e));
        }

        return response;
    }
}
