/*
 * Sends the seats chosen in the order state to the ticketing service's order/seats endpoint. On an
 * OK reply it rebuilds the order state's confirmed seat list from the returned order. executeAsync
 * builds the JSON body from OrderState and queues a Volley request on the application's queue. Any
 * non-OK result is reported as FailedBadData together with the server's result code. HTTP failures
 * go through getErrorListener, so this operation never logs in and retries after a 401.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import com.android.volley.Response;

import java.util.List;

import nz.co.garlerex.android.framework.service.requests.SetSelectedSeatsRequest;
import nz.co.garlerex.android.framework.service.responses.SetSelectedSeatsResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.models.Seat;
import nz.co.garlerex.android.movie.abc.models.SelectedSeats;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.volley.requests.SetSeatsVolleyRequest;

import unnamed.ErrorCode2;
import unnamed.GsonSerializer;
import com.google.common.collect.ImmutableList;
import unnamed.SeatItem;
import unnamed.SessionDetails;
import unnamed.StringUtils;
import unnamed.TicketDetails;

public class SetSeatsForOrderOperation extends ServiceOperation {

    private final ConnectivitySettings connectivitySettings;
    private final OrderState orderState;
    private final UserSessionProvider userSessionProvider;

    public SetSeatsForOrderOperation(VistaApplication pVistaApplication,
                                     ConnectivitySettings pConnectivitySettings,
                                     OrderState pOrderState,
                                     UserSessionProvider pUserSessionProvider) {
        super(pVistaApplication);
        connectivitySettings = pConnectivitySettings;
        orderState = pOrderState;
        userSessionProvider = pUserSessionProvider;
    }

    @Override
    public void executeAsync(final OperationCompletionListener listener, List<OperationResult> existingResults) {

        String requestUrl = connectivitySettings.getHostUrl()
                + "/WSVistaWebClient/RESTTicketing.svc/order/seats";
        String requestBody = getRequestBodyJson(orderState);

        SetSeatsVolleyRequest volleyRequest = new SetSeatsVolleyRequest(
                requestUrl,
                requestBody,
                new Response.Listener<SetSelectedSeatsResponse>() {
                    @Override
                    public void onResponse(SetSelectedSeatsResponse response) {

                        // A non-OK result leaves the confirmed seats as they were. The OK branch
                        // rewrites them before it signals completion, so the listener already sees
                        // the updated order state.
                        if (response.Result != ErrorCode2.OK) {
                            listener.onOperationFailure(TaskSuccessState.FailedBadData, new OperationResult(SetSeatsForOrderOperation.this, response.Result));
                        } else {
                            updateSeatingDataInOrderState(response);
                            listener.onOperationComplete();
                        }
                    }
                },
                getErrorListener(listener));

        getVistaApplication().getVolleyProvider().getRequestQueue().add(volleyRequest);

    }

    /**
     * Clears the confirmed seats and then scans each ticket of each returned session. A ticket
     * adds one Seat when it has a row id or a seat number and matches a selected seat on area
     * number, area category code, row index and column index. The first matching seat wins, and
     * the scan then moves on to the next ticket. Tickets with no seat data or no match add
     * nothing. For example, two sessions of three tickets, one of them unseated, give at most five
     * confirmed seats.
     */
    final void updateSeatingDataInOrderState(SetSelectedSeatsResponse setSelectedSeatsResponse) {

        // remove old seat data
        orderState.getConfirmedSeatsInOrder().clear();

        //load the seats selected for this order
        final ImmutableList<SeatItem> availableSeats = orderState.getSelectedSeats().getValue().getSelectedSeats();

        //for each session in this order
        for (final SessionDetails loopSession : setSelectedSeatsResponse.Order.Sessions) {

            //for each ticket in this order
            ticketLoop:
            for (final TicketDetails loopTicket : loopSession.Tickets) {

                //if we have seat data
                if (!StringUtils.isEmpty(loopTicket.SeatRowId) || !StringUtils.isEmpty(loopTicket.SeatNumber)) {

                    //cross reference against the selected seats
                    for (final SeatItem loopAvailableSeat : availableSeats) {

                        //find a match
                        if (loopTicket.SeatAreaNumber != null && loopTicket.SeatAreaNumber == loopAvailableSeat.AreaNumber
                                && loopTicket.SeatAreaCatCode != null && loopTicket.SeatAreaCatCode.equals(loopAvailableSeat.AreaCategoryCode)
                                && loopTicket.SeatRowIndex != null && loopTicket.SeatRowIndex == loopAvailableSeat.RowIndex
                                && loopTicket.SeatColumnIndex != null && loopTicket.SeatColumnIndex == loopAvailableSeat.ColumnIndex) {

                            //save seat in order state
                            final Seat modelSeat = new Seat(loopAvailableSeat.SeatLabel,
                                    loopAvailableSeat.AreaCategoryCode,
                                    loopAvailableSeat.RowLabel,
                                    loopAvailableSeat.SeatLabelExcludingRow,
                                    loopAvailableSeat.IsDeliverable);
                            // The Seat takes its labels and its deliverable flag from the local
                            // selected seat, not from the ticket.
                            orderState.getConfirmedSeatsInOrder().add(modelSeat);

                            //continue with the next ticket
                            continue ticketLoop;
                        }
                    }
                }
            }
        }

    }

    /**
     * Serialises a SetSelectedSeatsRequest created by RequestFactory from the connectivity
     * settings. ReturnOrder is set to true, and updateSeatingDataInOrderState depends on the
     * returned Order and its Sessions.
     */
    protected String getRequestBodyJson(OrderState orderState) {

        SetSelectedSeatsRequest request = (SetSelectedSeatsRequest) RequestFactory.create(SetSelectedSeatsRequest.class, connectivitySettings);
        request.ReturnOrder = true;
        request.CinemaId = orderState.getCinemaId().getValue();

        // The array is sized to the list, so an empty selection sends an empty array.
        List<SeatItem> seats = ((SelectedSeats) orderState.getSelectedSeats().getValue()).getSelectedSeats();
        request.SelectedSeats = seats.toArray(new SeatItem[seats.size()]);

        request.SessionId = orderState.getTicketingSessionId().getValue();
        // The user session id is read from the provider each time a body is built, not when the
        // operation is constructed.
        request.UserSessionId = userSessionProvider.getUserSessionId();

        return GsonSerializer.toJson(request);
    }
}
