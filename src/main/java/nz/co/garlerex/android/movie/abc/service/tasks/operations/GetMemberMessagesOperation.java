/*
 * Fetches the loyalty member's messages from the REST service and stores them under either the
 * signed-in member or the anonymous member. It reuses the base PostServiceOperation flow: getUrl
 * gives the messages endpoint, getRequest builds the body, and onComplete files the returned
 * MessageList. The isAnonymous flag given at construction alone decides which storage slot
 * receives the messages.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.framework.service.requests.GetMemberItemListRequest;
import nz.co.garlerex.android.framework.service.responses.GetMemberMessageListResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;

public class GetMemberMessagesOperation extends PostServiceOperation<GetMemberItemListRequest, GetMemberMessageListResponse> {

    private final LoyaltyMemberStorage memberStorage;
    private final ConnectivitySettings connectivitySettings;
    private final String userSessionId;
    /**
     * A boxed Boolean, unboxed when onComplete tests it; its value picks the storage slot for the
     * messages.
     */
    private final Boolean isAnonymous;

    public GetMemberMessagesOperation(VistaApplication application,
                                      RequestQueue requestQueue,
                                      LoyaltyMemberStorage memberStorage,
                                      ConnectivitySettings connectivitySettings,
                                      String userSessionId,
                                      Boolean isAnonymous) {
        super(application, requestQueue);
        this.memberStorage = memberStorage;
        this.connectivitySettings = connectivitySettings;
        this.userSessionId = userSessionId;
        this.isAnonymous = isAnonymous;
    }

    @Override
    protected String getUrl() {
        // Same host and service path as the item-list operation, ending in messages instead of
        // items.
        return connectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTLoyalty.svc/member/messages";
    }

    @Override
    protected GetMemberItemListRequest getRequest() {
        // The body is the same item-list request type with all four Get flags set; only the
        // session id and client fields tie it to the member.
        final GetMemberItemListRequest request = new GetMemberItemListRequest();
        request.UserSessionId = userSessionId;
        request.GetTicketTypes = true;
        request.GetDiscounts = true;
        request.GetConcessions = true;
        request.GetAdvanceBookings = true;
        request.OptionalClientClass = connectivitySettings.getClientClass();
        request.OptionalClientId = connectivitySettings.getClientId();
        return request;
    }

    @Override
    protected void onComplete(GetMemberMessageListResponse response) {
        super.onComplete(response);
        // When false the messages are stored as the loyalty member's; when true they go to the
        // anonymous slot. Each call overwrites only one slot.
        if (!isAnonymous) {
            memberStorage.putLoyaltyMemberMessages(response.MessageList);
        } else {
            memberStorage.putAnonymousMemberMessages(response.MessageList);
        }
    }
}
