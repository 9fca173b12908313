/*
 * Books the selected tickets for the current user session against the REST ticketing API and turns
 * the outcome into a promise that resolves true or rejects with a user-facing error string.
 * addTickets first cancels any existing order, then sends an add-tickets request built from
 * OrderState by getAddTicketsRequest and toConnectTicketType. When the selection carries
 * discounts, it follows with an apply-discounts request. A successful add-tickets response is
 * written back into shared state: ticket ids go onto the selection's trackers, the seat layout
 * goes to the seat service, and the booking fee goes into OrderState. Failures at each step are
 * mapped to string resources by the two getErrorMessage overloads.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.framework.model.SessionTicketType;
import nz.co.garlerex.android.framework.model.seating.Theatre;
import nz.co.garlerex.android.framework.service.requests.AddTicketsRequest;
import nz.co.garlerex.android.framework.service.requests.ApplyDiscountsRequest;
import nz.co.garlerex.android.framework.service.responses.AddTicketsResponse;
import nz.co.garlerex.android.framework.service.responses.ApplyDiscountsResponse;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.SeatingSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets.TicketTracker;
import nz.co.garlerex.android.movie.abc.service.restticketing.IRestTicketingApi;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import unnamed.DiscountRequest;
import unnamed.ErrorCode;
import com.google.inject.Inject;
import unnamed.MemberCredentials;
import unnamed.SessionDetails;
import unnamed.TicketDetails;
import unnamed.TicketLine;

/**
 * This class handles the ticketing service level interface messages.
 */
public class TicketingServiceImpl implements ITicketingService
{
    /**
     * Registry of in-flight promises, keyed by string, that addTickets uses to hand an existing
     * promise back instead of starting a second request chain.
     */
    private final PromiseManager promiseManager;
    final OrderState orderState;
    private final ConnectivitySettings connectivitySettings;
    private final FeeService feeService;
    private final UserSessionProvider userSessionProvider;
    final IRestTicketingApi restTicketingApi;
    private final PaymentSettings paymentSettings;
    private final StringResources stringResources;
    private final SeatingSettings seatingSettings;
    private final ISeatService seatService;

    /**
     * All collaborators are supplied by Guice injection; the constructor only stores them.
     */
    @Inject
    public TicketingServiceImpl(PromiseManager promiseManager,
                                OrderState orderState,
                                ConnectivitySettings connectivitySettings,
                                FeeService feeService,
                                UserSessionProvider userSessionProvider,
                                IRestTicketingApi restTicketingApi,
                                PaymentSettings paymentSettings,
                                StringResources stringResources,
                                SeatingSettings seatingSettings,
                                ISeatService seatService)
    {
        this.promiseManager = promiseManager;
        this.orderState = orderState;
        this.connectivitySettings = connectivitySettings;
        this.feeService = feeService;
        this.userSessionProvider = userSessionProvider;
        this.restTicketingApi = restTicketingApi;
        this.paymentSettings = paymentSettings;
        this.stringResources = stringResources;
        this.seatingSettings = seatingSettings;
        this.seatService = seatService;
    }

    /**
     * This is used to add Tickets to a booking.
     *
     * @return Promise (return success or details of failure)
     */
    @Override
    public Promise<Boolean, String, Progress> addTickets()
    {
        // Auto allocation is skipped when a sofa must be filled or automatic seat selection is
        // turned off; otherwise the server may allocate seats itself.
        final boolean skipAutoAllocation = seatingSettings.getMustFillSofa() || !seatingSettings.isAutoSeatSelecton();

        final Deferred<Boolean, String, Progress> deferred = new DeferredObject<>();

        /*
            We need to prevent more than one call to this api if there is already one in progress
        */
        final String key = "addTickets" + skipAutoAllocation + userSessionProvider.getUserSessionId();
        // The key combines the allocation flag and the user session id, for example
        // "addTicketsfalse" followed by the session id. A repeat call with the same flag and
        // session gets the promise already stored under that key.
        if (promiseManager.contains(key))
            return promiseManager.get(key);

        // The order is cancelled before tickets are added. The always callback runs whether the
        // cancel succeeded or failed, so an HTTP error from the cancel still lets the add go
        // ahead.
        restTicketingApi.cancelOrder().always(new AlwaysCallback<Void, VolleyError>()
        {
            @Override
            public void onAlways(Promise.State state, Void resolved, VolleyError rejected)
            {
                // check the on fail here - for no network exception from restticketing api
                if (rejected != null && rejected.networkResponse == null)
                {
                    deferred.reject(getErrorMessage(getSuccessState(rejected)));
                    return;
                }
                restTicketingApi.addTickets(getAddTicketsRequest(skipAutoAllocation))
                        .done(new DoneCallback<AddTicketsResponse>()
                        {
                            @Override
                            public void onDone(AddTicketsResponse response)
                            {
                                // The response is accepted only if it carries an Order and the API
                                // does not flag it as bad data; only then is shared state updated.
                                if (response.Order != null && !restTicketingApi.isBadData(response))
                                {
                                    handleSuccesfulAddTicketsResponse(response);

                                    // Discounts are applied only after the tickets are in the
                                    // order and state has been updated. In that case the promise
                                    // resolves true only once the discount call succeeds.
                                    if (orderState.getSelectedTickets().getValue().getDiscounts().size() > 0)
                                    {
                                        restTicketingApi.applyDiscount(getApplyDiscountsRequest()).done(new DoneCallback<ApplyDiscountsResponse>()
                                        {
                                            @Override
                                            public void onDone(ApplyDiscountsResponse response)
                                            {
                                                deferred.resolve(true);
                                            }
                                        }).fail(new FailCallback<VolleyError>()
                                        {
                                            @Override
                                            public void onFail(VolleyError volleyError)
                                            {
                                                deferred.reject(getErrorMessage(getSuccessState(volleyError)));
                                            }
                                        });
                                    } else {
                                        deferred.resolve(true);
                                    }
                                }
                                else
                                {
                                    // if it is seat unavailable then the appropriate message should be shown
                                    String errorMessage = (response.ExtendedResultCode == ErrorCode.SeatsUnavailable) ? getErrorMessage(response.ExtendedResultCode) :
                                            getErrorMessage(TaskSuccessState.FailedBadData);

                                    deferred.reject(errorMessage);
                                }
                            }
                        })
                        .fail(new FailCallback<VolleyError>()
                        {
                            @Override
                            public void onFail(VolleyError volleyError)
                            {
                                deferred.reject(getErrorMessage(getSuccessState(volleyError)));
                            }
                        });
            }
        });

        // The promise is registered under the key only after the cancel call has been started, and
        // it is returned to the caller.
        promiseManager.add(key, deferred.promise());
        return deferred.promise();

    }


    /**
     * Builds the add-tickets request from the current OrderState and user session, asking the
     * server to return the order, seat numbers and seat data. Building it also clears the ticket
     * ids held on every selected ticket tracker (see toConnectTicketType).
     */
    public AddTicketsRequest getAddTicketsRequest(boolean skipAutoAllocation)
    {
        final AddTicketsRequest addTicketsRequest = RequestFactory.create(AddTicketsRequest.class, connectivitySettings);

        // add the tickets to the request
        addTicketsRequest.CinemaId = orderState.getCinemaId().getValue();
        addTicketsRequest.ExcludeAreasWithoutTickets = false;
        addTicketsRequest.IncludeAllSeatPriorities = true;
        addTicketsRequest.IncludeSeatNumbers = true;

        addTicketsRequest.ProcessOrderValue = true;
        addTicketsRequest.ReturnOrder = true;

        addTicketsRequest.SessionId = orderState.getTicketingSessionId().getValue();
        addTicketsRequest.SkipAutoAllocation = skipAutoAllocation;
        // Side effect: each tracker's ticket ids are cleared here. They are filled again only by
        // handleSuccesfulAddTicketsResponse.
        addTicketsRequest.TicketTypes = toConnectTicketType(orderState.getSelectedTickets().getValue());
        addTicketsRequest.UserSessionId = userSessionProvider.getUserSessionId();

        addTicketsRequest.UserSelectedSeatingSupported = true;
        addTicketsRequest.ReturnSeatData = true;

        return addTicketsRequest;
    }

    public ApplyDiscountsRequest getApplyDiscountsRequest()
    {
        ApplyDiscountsRequest applyDiscountRequest = RequestFactory.create(ApplyDiscountsRequest.class, connectivitySettings);

        assert applyDiscountRequest != null;

        applyDiscountRequest.ReturnOrder = true;
        applyDiscountRequest.UserSessionId = userSessionProvider.getUserSessionId();

        // Only called when the selection has at least one discount; addTickets checks this before
        // calling.
        final List<DiscountRequest> discounts = orderState.getSelectedTickets().getValue().getDiscounts();

        assert (discounts.size() > 0);

        applyDiscountRequest.TicketDiscounts = discounts.toArray(new DiscountRequest[discounts.size()]);

        return applyDiscountRequest;
    }

    /**
     * Converts each selected ticket type into request ticket lines. Vouchers and third-party
     * member tickets produce one line per ticket with Qty 1, while every other category produces a
     * single line whose Qty is the ticket count. For example, two voucher tickets plus three
     * tickets of an ordinary type give three lines: two with Qty 1 and one with Qty 3.
     */
    private TicketLine[] toConnectTicketType(SelectedTickets ticketTypes)
    {
        ArrayList<TicketLine> ticketTypeList = new ArrayList<>();
        Map<String, TicketTracker> selectedTickets = ticketTypes.getSelectedTickets();

        for (Map.Entry<String, TicketTracker> entry : selectedTickets.entrySet())
        {
            SessionTicketType sessionTicketType = entry.getValue().getType();
            // Old ticket ids are dropped before the request is built, so that the ids from the
            // next successful response are not mixed with earlier ones.
            entry.getValue().clearTicketIds();
            switch (sessionTicketType.getTicketCategory())
            {
                case VOUCHER:
                    for (TicketDetails ticketDetails : entry.getValue().getTickets())
                    {
                        TicketLine ticketRequest = new TicketLine();

                        // A booking fee override is set only when the fee service reports a
                        // positive value, which is truncated to int.
                        if (feeService.getFeeOverride() > 0)
                        {
                            ticketRequest.BookingFeeOverride = (int) feeService.getFeeOverride();
                        }
                        ticketRequest.Qty = 1;
                        ticketRequest.TicketTypeCode = sessionTicketType.TicketTypeCode;
                        ticketRequest.PriceInCents = (int) sessionTicketType.PriceInCents;
                        ticketRequest.OptionalAreaCatSequence = 2;
                        ticketRequest.OptionalBarcode = ticketDetails.Barcode;
                        // The PIN is looked up by each voucher's own barcode, so every voucher
                        // ticket carries its own barcode and PIN.
                        ticketRequest.OptionalBarcodePin = ticketTypes.getVoucherPin(ticketDetails.Barcode);
                        ticketRequest.LoyaltyRecognitionId = sessionTicketType.LoyaltyRecognitionId;
                        ticketTypeList.add(ticketRequest);

                    }
                    break;
                case THIRD_PARTY_MEMBER_TICKETS:
                    for (TicketDetails ticketDetails : entry.getValue().getTickets())
                    {
                        TicketLine ticketRequest = new TicketLine();

                        if (feeService.getFeeOverride() > 0)
                        {
                            ticketRequest.BookingFeeOverride = (int) feeService.getFeeOverride();
                        }
                        ticketRequest.Qty = 1;
                        ticketRequest.TicketTypeCode = sessionTicketType.TicketTypeCode;
                        ticketRequest.PriceInCents = (int) sessionTicketType.PriceInCents;
                        ticketRequest.OptionalAreaCatSequence = 2;
                        ticketRequest.OptionalBarcode = sessionTicketType.OptionalBarcode != null
                                ? sessionTicketType.OptionalBarcode : "";
                        MemberCredentials memberCredentials = new MemberCredentials();
                        // For member tickets, the ticket's barcode is sent as the member card in
                        // the third-party scheme. The line's OptionalBarcode comes from the ticket
                        // type, or is empty when the type has none.
                        memberCredentials.MemberCard = ticketDetails.Barcode;
                        ticketRequest.ThirdPartyMemberScheme = memberCredentials;
                        ticketRequest.LoyaltyRecognitionId = sessionTicketType.LoyaltyRecognitionId;
                        ticketTypeList.add(ticketRequest);

                    }
                    break;
                default:
                    TicketLine ticketRequest = new TicketLine();

                    if (feeService.getFeeOverride() > 0)
                    {
                        ticketRequest.BookingFeeOverride = (int) feeService.getFeeOverride();
                    }
                    // One line covers all tickets of this type, with the type's own barcode and
                    // PIN.
                    ticketRequest.Qty = entry.getValue().getTicketCount();
                    ticketRequest.TicketTypeCode = sessionTicketType.TicketTypeCode;
                    ticketRequest.PriceInCents = (int) sessionTicketType.PriceInCents;
                    ticketRequest.OptionalAreaCatSequence = 2;
                    ticketRequest.OptionalBarcode = sessionTicketType.OptionalBarcode != null ? sessionTicketType.OptionalBarcode : "";
                    ticketRequest.OptionalBarcodePin = sessionTicketType.OptionalBarcodePin;
                    ticketRequest.LoyaltyRecognitionId = sessionTicketType.LoyaltyRecognitionId;

                    ticketTypeList.add(ticketRequest);
                    break;
            }
        }

        return ticketTypeList.toArray(new TicketLine[selectedTickets.keySet().size()]);
    }

    /**
     * Writes the accepted response back into shared state. If the server's total ticket count
     * differs from the local count including vouchers, the order timeout is reset. Each returned
     * ticket's id and package id are then attached to the tracker for its ticket type code.
     */
    final void handleSuccesfulAddTicketsResponse(AddTicketsResponse response)
    {
        // persist the relevant data
        // i.e. - Tickets, Seats, Booking fee
        SelectedTickets selectedTickets = orderState.getSelectedTickets().getValue();

        if (selectedTickets.getTotalCountIncludingVouchers() != response.Order.TotalOrderCount)
        {
            OrderTimeout.resetTimeoutValue(orderState, paymentSettings);
        }

        for (SessionDetails session : response.Order.Sessions)
        {
            for (TicketDetails ticketDetails : session.Tickets)
            {
                TicketTracker ticketTracker = selectedTickets.getTicketTracker(ticketDetails.TicketTypeCode);
                assert (ticketTracker != null);
                // Ticket ids must be numeric strings; any other value makes parseInt throw a
                // NumberFormatException.
                ticketTracker.addTicketIdentifier(Integer.parseInt(ticketDetails.Id), ticketDetails.PackageId);
            }
        }
        // The seat-layout key is the cinema id and the first session's id joined by a dash, for
        // example cinema "7" and session "42" give "7-42". The response must contain at least one
        // session.
        final String sessionId = response.Order.CinemaId + "-" + response.Order.Sessions[0].SessionId;
        // An empty Theatre is stored when the response has no seat layout data, so the seat
        // service always receives a layout.
        seatService.persistSeatLayout(response.SeatLayoutData != null ? response.SeatLayoutData : new Theatre(), sessionId);
        orderState.getBookingFeeCents().setValue(response.Order.BookingFeeValueCents);
    }

    /**
     * Delegates to TaskSuccessState.from to classify a network error before it is turned into a
     * message.
     */
    final TaskSuccessState getSuccessState(VolleyError volleyError)
    {
        return TaskSuccessState.from(volleyError);
    }

    @Override
    public String getErrorMessage(TaskSuccessState State)
    {
        String ErrorMessage;
        // Every success state, bad data included, resolves to the same string resource.
        switch (State)
        {
            case FailedBadData:
                ErrorMessage = stringResources.getString(2131690541);
                break;
            default:
                ErrorMessage = stringResources.getString(2131690541);
        }
        return ErrorMessage;
    }

    @Override
    public String getErrorMessage(ErrorCode errorCode)
    {
        String ErrorMessage;
        // SeatsUnavailable has its own string resource. Every other error code falls back to the
        // resource used for bad data.
        switch (errorCode)
        {
            case SeatsUnavailable:
                ErrorMessage = stringResources.getString(2131690540);
                break;
            default:
                ErrorMessage = stringResources.getString(2131690541);
        }
        return ErrorMessage;
    }
}
