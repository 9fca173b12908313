/*
 * Public fields only, with the client pair passed on to ClientRequest. The cinema id and
 * transaction number are boxed Integers, so they may be null, and SessionTime is a Joda-Time
 * DateTime.
 */
package nz.co.garlerex.android.framework.service.requests;

import org.joda.time.DateTime;
import unnamed.ProductType;

/**
 * Request body of POST /member/customerratings/experience: the member's ratings of one visit.
 */
public class GetExperienceRatingsRequest extends ClientRequest {
    public String UserSessionId;
    public Integer LoyaltyCinemaId;
    public Integer CinemaTransactionNumber;
    public DateTime SessionTime;
    public ProductType[] RatingTypes;

    public GetExperienceRatingsRequest(final String clientClass, final String clientId) {
        super(clientClass, clientId);
    }
}
