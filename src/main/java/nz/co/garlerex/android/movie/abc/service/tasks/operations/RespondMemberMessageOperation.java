/*
 * Posts a member's reply to a loyalty message, copying the recognition id, message id and message
 * data from a MessageReply alongside the given session id. The response type is the generic
 * Response, so only its result code decides between success and bad data in the base class, and no
 * onComplete work follows a success.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.framework.service.requests.RespondMemberMessageRequest;
import nz.co.garlerex.android.framework.service.responses.Response;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;

import unnamed.MessageReply;

public class RespondMemberMessageOperation extends PostServiceOperation<RespondMemberMessageRequest, Response> {
    private final ConnectivitySettings connectivitySettings;

    private final String userSessionId;
    private final MessageReply loyaltyMessageResponse;

    public RespondMemberMessageOperation(VistaApplication application, RequestQueue requestQueue,
                                         ConnectivitySettings connectivitySettings,
                                         String userSessionId, MessageReply loyaltyMessageResponse) {
        super(application, requestQueue);

        this.connectivitySettings = connectivitySettings;
        this.userSessionId = userSessionId;
        this.loyaltyMessageResponse = loyaltyMessageResponse;
    }

    @Override
    protected String getUrl() {
        return connectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTLoyalty.svc/member/messages/respond";
    }

    @Override
    protected RespondMemberMessageRequest getRequest() {
        // Built with new rather than RequestFactory.create, so connectivitySettings is used only
        // to form the URL.
        RespondMemberMessageRequest request = new RespondMemberMessageRequest();
        request.UserSessionId = userSessionId;

        // The three message fields are copied as-is from the reply object held since construction,
        // so later changes to that object show up in the request.
        request.RecognitionId = loyaltyMessageResponse.RecognitionId;
        request.MessageId = loyaltyMessageResponse.MessageId;
        request.MessageData = loyaltyMessageResponse.MessageData;

        return request;
    }
}
