/*
 * Fetches the ticket types and prices for the session currently held in the shared OrderState,
 * stores them in TicketData, and applies loyalty discounts to them. getUrl reads the cinema,
 * ticketing session and indexing session ids from OrderState. It keeps the indexing id in a field
 * so that onComplete can file the response under the same key. onComplete therefore depends on
 * getUrl having run first. Member login is checked twice: once to add the user session to the URL,
 * and again when the discounts are applied.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.RequestQueue;

import java.util.Arrays;
import java.util.List;

import nz.co.garlerex.android.framework.model.SessionTicketType;
import nz.co.garlerex.android.framework.service.responses.GetTicketsForSessionResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.TicketData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;

public class GetTicketPricesOperation extends GetServiceOperation<GetTicketsForSessionResponse>
{
    private ConnectivitySettings connectivitySettings;
    private LoyaltyService loyaltyService;
    private OrderState orderState;
    private UserSessionProvider userSessionProvider;
    private TicketData ticketData;

    /**
     * Set by getUrl and read by onComplete as the TicketData key. It is null until getUrl has run.
     */
    private String sessionId;

    public GetTicketPricesOperation(final VistaApplication application,
                                    final RequestQueue requestQueue,
                                    final ConnectivitySettings connectivitySettings,
                                    final LoyaltyService loyaltyService,
                                    final OrderState orderState,
                                    final UserSessionProvider userSessionProvider,
                                    final TicketData ticketData)
    {
        super(application, requestQueue);
        this.connectivitySettings = connectivitySettings;
        this.loyaltyService = loyaltyService;
        this.orderState = orderState;
        this.userSessionProvider = userSessionProvider;
        this.ticketData = ticketData;
    }

    @Override protected boolean shouldLoginAndRetryIfUnauthorised() {
        return false;
    }

    @Override protected boolean isUserSessionDependent() {
        return true;
    }

    @Override protected String getUrl()
    {
        // The key is captured at URL-building time, so the tickets are stored under the session
        // that was actually requested, even if OrderState changes before the response arrives.
        sessionId = orderState.getIndexingSessionId().getValue();

        StringBuilder stringBuilder = new StringBuilder(connectivitySettings.getHostUrl());

        stringBuilder.append(String.format("/WSVistaWebClient/RESTData.svc/cinemas/%1$s/sessions/%2$s/tickets?salesChannelFilter=%3$s",
                                           orderState.getCinemaId().getValue(),
                                           orderState.getTicketingSessionId().getValue(),
                                           connectivitySettings.getClientClass()));

        // The user session id is sent only for a logged-in member. Anonymous requests carry no
        // userSessionId parameter.
        if(loyaltyService.isMemberLoggedIn()) {
            stringBuilder.append(String.format("&userSessionId=%1$s", userSessionProvider.getUserSessionId()));
        }

        // This parameter is always appended last. The format string already opened the query with
        // "?", so every later parameter starts with "&".
        stringBuilder.append("&returnDiscountInfo=true");

        return stringBuilder.toString();
    }

    @Override protected void onComplete(GetTicketsForSessionResponse response)
    {
        super.onComplete(response);
        // Arrays.asList wraps the response array without copying it. The tickets are stored before
        // the loop below changes them through applyDiscount.
        List<SessionTicketType> sessionTicketTypes = Arrays.asList(response.Tickets);
        ticketData.putTicketsForSession(sessionId, sessionTicketTypes);

        // Login state is read again here rather than reused from getUrl. If the member logged in
        // or out in between, the discount flag can differ from the one the URL was built with.
        for(SessionTicketType sessionTicketType : sessionTicketTypes) {
            sessionTicketType.applyDiscount(loyaltyService.isMemberLoggedIn());
        }
    }
}
