/*
 * Posts a member item-list request to the loyalty REST service and stores the returned lists for
 * the member. The class overrides three PostServiceOperation hooks: getUrl gives the endpoint,
 * getRequest builds the body and onComplete handles the parsed response. onComplete copies four
 * lists into a SessionItemLists and hands it to LoyaltyMemberStorage.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.framework.service.requests.GetMemberItemListRequest;
import nz.co.garlerex.android.framework.service.responses.GetMemberItemListResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;

import unnamed.SessionItemLists;

public class GetMemberItemsOperation extends PostServiceOperation<GetMemberItemListRequest, GetMemberItemListResponse> {
    private final ConnectivitySettings connectivitySettings;
    private final String userSessionId;
    private final LoyaltyMemberStorage memberStorage;

    public GetMemberItemsOperation(VistaApplication application,
                                   RequestQueue requestQueue,
                                   LoyaltyMemberStorage memberStorage,
                                   ConnectivitySettings connectivitySettings,
                                   String userSessionId) {
        super(application, requestQueue);
        this.connectivitySettings = connectivitySettings;
        this.userSessionId = userSessionId;
        this.memberStorage = memberStorage;
    }

    @Override
    protected String getUrl() {
        // The endpoint path is appended to the host URL, so the host must not end with a slash or
        // the path gets a double one.
        return connectivitySettings.getHostUrl() + "/WSVistaWebClient/RESTLoyalty.svc/member/items";
    }

    @Override
    protected GetMemberItemListRequest getRequest() {
        // All four Get flags are set, so each request asks for ticket types, discounts,
        // concessions and advance bookings together.
        final GetMemberItemListRequest request = new GetMemberItemListRequest();
        request.UserSessionId = userSessionId;
        request.GetTicketTypes = true;
        request.GetDiscounts = true;
        request.GetConcessions = true;
        request.GetAdvanceBookings = true;
        // The client class and id come from the connectivity settings each time the request is
        // built.
        request.OptionalClientClass = connectivitySettings.getClientClass();
        request.OptionalClientId = connectivitySettings.getClientId();
        return request;
    }

    @Override
    protected void onComplete(GetMemberItemListResponse response) {
        // The base handling runs first, then the lists are stored.
        super.onComplete(response);
        // Only these four lists are carried over; any other fields of the response are not stored.
        final SessionItemLists listItems = new SessionItemLists();
        listItems.AdvanceBookingList = response.AdvanceBookingList;
        listItems.ConcessionList = response.ConcessionList;
        listItems.DiscountList = response.DiscountList;
        listItems.TicketTypeList = response.TicketTypeList;
        memberStorage.putLoyaltyMemberItems(listItems);
    }
}
