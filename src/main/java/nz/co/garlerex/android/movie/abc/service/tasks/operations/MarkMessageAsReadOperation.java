/*
 * Posts a request that marks one loyalty member message as read. getUrl returns a fixed endpoint
 * under the configured host. getRequest builds the body from the user session id and the
 * MemberMessage supplied at construction. A failure in building the request surfaces when
 * getRequest runs, not in the constructor.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.framework.service.requests.MarkMessageAsReadRequest;
import nz.co.garlerex.android.framework.service.responses.Response;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;

import unnamed.MemberMessage;

public class MarkMessageAsReadOperation
        extends PostServiceOperation<MarkMessageAsReadRequest, Response>
{

    private final ConnectivitySettings connectivitySettings;
    private final String               mUserSessionId;

    private final MemberMessage mLoyaltyMessage;


    public MarkMessageAsReadOperation(final VistaApplication application,
                                      final RequestQueue requestQueue,
                                      final ConnectivitySettings connectivitySettings,
                                      final String userSessionId,
                                      final MemberMessage loyaltyMessage)
    {
        super(application, requestQueue);
        this.connectivitySettings = connectivitySettings;
        mUserSessionId = userSessionId;
        mLoyaltyMessage = loyaltyMessage;
    }


    @Override
    protected String getUrl()
    {
        return connectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTLoyalty.svc/member/messages/markasread";
    }


    @Override
    protected MarkMessageAsReadRequest getRequest()
    {
        final MarkMessageAsReadRequest request = new MarkMessageAsReadRequest();

        request.UserSessionId  = mUserSessionId;
        request.RecognitionId = mLoyaltyMessage.RecognitionId;
        // MemberMessage holds the id as text. A value that is not a decimal integer makes parseInt
        // throw NumberFormatException when the request is built.
        request.MessageId = Integer.parseInt(mLoyaltyMessage.MessageId);
        // Always sent as false, whatever the state of the message.
        request.MarkResponded = false;

        return request;
    }
}
