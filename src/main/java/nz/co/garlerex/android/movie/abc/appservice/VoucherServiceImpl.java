/*
 * Validates and removes voucher tickets through the REST ticketing API and turns the results into
 * jdeferred promises whose failures carry user-facing error text. Validation cancels the current
 * order, then adds a single ticket line holding the barcode and pin, and resolves with the ticket
 * from the returned order. The promise is kept in the PromiseManager under a key, so repeated
 * calls with the same barcode, pin and user session share it. Removal sends a RemoveTicketsRequest
 * built from the ticket and the order state, and passes on the API's resolution, turning a
 * VolleyError into a TaskSuccessState.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nz.co.garlerex.android.framework.service.requests.AddTicketsRequest;
import nz.co.garlerex.android.framework.service.requests.RemoveTicketsRequest;
import nz.co.garlerex.android.framework.service.responses.AddTicketsResponse;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.service.restticketing.IRestTicketingApi;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import unnamed.ErrorCode;
import com.google.inject.Inject;
import unnamed.TicketDetails;
import unnamed.TicketSelection;
import unnamed.TicketLine;

/**
 * This service implements the use cases for interacting with rest services for voucher operations
 */
public class VoucherServiceImpl implements IVoucherService {
    /**
     * A store of promises keyed by string; here it lets a validation that has already started be
     * returned instead of sent again.
     */
    private final PromiseManager promiseManager;
    private final ConnectivitySettings connectivitySettings;
    private final IOrderStateReader orderState;
    private final StringResources stringResources;

    final IRestTicketingApi restTicketingApi;


    @Inject
    public VoucherServiceImpl(PromiseManager promiseManager, ConnectivitySettings connectivitySettings, IOrderStateReader orderState, IRestTicketingApi restTicketingApi, StringResources stringResources) {
        this.promiseManager = promiseManager;
        this.connectivitySettings = connectivitySettings;
        this.orderState = orderState;
        this.restTicketingApi = restTicketingApi;
        this.stringResources = stringResources;
    }

    @Override
    public Promise<TicketDetails, String, String> validateVoucher(final String barcode, final String pin) {
        // The promise of this deferred goes to the caller before any network result arrives, so
        // every path below resolves or rejects it.
        final Deferred<TicketDetails, String, String> deferred = new DeferredObject<>();

        // prefix the key to keep it unique and avoid cross talk
        final String key = "validate" + barcode + pin + orderState.getUserSessionId();
        // For the same barcode, pin and user session, the promise stored under that key is
        // returned and no new requests are sent.
        if (promiseManager.contains(key)) {
            return promiseManager.get(key);
        } else {
            // first call CancelOrder then AddTickets
            restTicketingApi.cancelOrder().then(new DoneCallback<Void>() {
                @Override
                public void onDone(final Void aVoid) {
                    // in callback do our AddTickets
                    restTicketingApi.addTickets(getAddTicketsRequest(barcode, pin))
                            .done(new DoneCallback<AddTicketsResponse>() {
                                @Override
                                public void onDone(final AddTicketsResponse addTicketsResponse) {
                                    // A bad-data response still arrives on the done path, so it is
                                    // checked here; returning early rejects with the code-specific
                                    // message and skips reading the order.
                                    if (restTicketingApi.isBadData(addTicketsResponse)) {
                                        // return error to user that they entered bad voucher code
                                        deferred.reject(getErrorMessage(addTicketsResponse.ExtendedResultCode));
                                        return;
                                    }

                                    // by now we know we have a successful add tickets call, so extract the ticket
                                    // and return it to our caller;

                                    // there will be only 1 ticket, only 1 session with 1 order of 1 ticket type
                                    final TicketDetails ticket = addTicketsResponse.Order.Sessions[0].Tickets[0];
                                    deferred.resolve(ticket);
                                }
                            })
                            .fail(new FailCallback<VolleyError>() {
                                @Override
                                public void onFail(final VolleyError result) {
                                    // any service error is reported and does not differentiate if its bad input data
                                    final String errorMessage = getErrorMessage(getSuccessState(result));
                                    deferred.reject(errorMessage);
                                }
                            });
                }
            }).fail(new FailCallback<VolleyError>() {
                // If cancelOrder fails, addTickets is never attempted and the caller gets the
                // generic service error.
                @Override
                public void onFail(final VolleyError result) {
                    // any service error is reported and does not differentiate if its bad input data
                    deferred.reject(getErrorMessage(getSuccessState(result)));
                }

            });
            // Stored once the callbacks are attached, so a second call made while the first is
            // still in flight gets this same promise.
            promiseManager.add(key, deferred.promise());
        }

        return deferred.promise();
    }

    @Override
    public Promise<IRestTicketingApi.RemoveTicketData, TaskSuccessState, String> removeVoucher(final TicketDetails ticket) {
        // our deferred promise object that we hand out to callers,
        // for them to discover success or failure of the operation asynchronously
        final Deferred<IRestTicketingApi.RemoveTicketData, TaskSuccessState, String> deferred = new DeferredObject<>();

        // getRemoveTicketData is built now, from the order state at call time, and comes back as
        // the resolved value, so later steps see the session ids as they were when removal
        // started.
        restTicketingApi.removeTicket(getRemoveTicketsRequest(ticket), getRemoveTicketData(ticket))
                .always(new AlwaysCallback<IRestTicketingApi.RemoveTicketData, VolleyError>() {
                    @Override
                    public void onAlways(final Promise.State state,
                                         final IRestTicketingApi.RemoveTicketData resolved,
                                         final VolleyError rejected) {
                        // onAlways runs once the API promise settles. RESOLVED data is forwarded
                        // unchanged, and REJECTED converts the VolleyError, so callers see a
                        // TaskSuccessState rather than the raw network error.
                        switch (state) {
                            case RESOLVED:
                                deferred.resolve(resolved);
                                break;
                            case REJECTED:
                                deferred.reject(TaskSuccessState.from(rejected));
                                break;
                        }
                    }
                });

        return deferred.promise();
    }

    final AddTicketsRequest getAddTicketsRequest(final String barcode, final String pin) {
        // ReturnOrder stays true because validateVoucher reads the ticket from the Order in the
        // response.
        final AddTicketsRequest request = RequestFactory.create(AddTicketsRequest.class, connectivitySettings);

        request.CinemaId = orderState.getSelectedCinemaId();
        request.ExcludeAreasWithoutTickets = false;
        request.IncludeAllSeatPriorities = true;
        request.IncludeSeatNumbers = true;
        request.ProcessOrderValue = true;
        request.ReturnOrder = true;
        request.SessionId = orderState.getTicketingSessionId();
        request.SkipAutoAllocation = false;
        request.TicketTypes = getTicketsForValidation(barcode, pin);
        request.UserSessionId = orderState.getUserSessionId();
        request.UserSelectedSeatingSupported = true;
        request.ReturnSeatData = false;

        return request;
    }

    private IRestTicketingApi.RemoveTicketData getRemoveTicketData(final TicketDetails ticket) {
        // we extract the data we need here, so that it is passed through
        // with the promise resolution to subsequent service operations

        final IRestTicketingApi.RemoveTicketData data = new IRestTicketingApi.RemoveTicketData();
        data.ticket = ticket;
        data.sessionId = orderState.getTicketingSessionId();
        data.userSessionId = orderState.getUserSessionId();

        return data;
    }

    private RemoveTicketsRequest getRemoveTicketsRequest(final TicketDetails ticket) {
        final RemoveTicketsRequest request = RequestFactory.create(RemoveTicketsRequest.class, connectivitySettings);

        request.ReturnOrder = true;
        // The ticket id comes from the ticket, but the session id is parsed from the indexing
        // session id rather than the ticketing one.
        request.TicketRemovals = buildVoucherTicketRemovalArray(ticket.Id, orderState.getIndexingSessionId());
        request.UserSessionId = orderState.getUserSessionId();

        return request;
    }

    /**
     * Builds a one-element removal array for a single ticket; ticketId must be a decimal long, or
     * Long.parseLong throws NumberFormatException to the caller.
     */
    public static TicketSelection[] buildVoucherTicketRemovalArray(final String ticketId, final String indexingSessionId) {

        final TicketSelection[] returnTicket = new TicketSelection[1];
        final TicketSelection ticketSelection = new TicketSelection();

        final long[] tickets = new long[1];
        tickets[0] = Long.parseLong(ticketId);
        ticketSelection.Tickets = tickets;

        // Greedy .+ makes the match use the digits after the last hyphen that is followed by a
        // digit, and find allows trailing text: "ABC-12-345" gives 345 and "ABC-7x" gives 7. With
        // no match, SessionId is left as TicketSelection sets it.
        final Matcher m = Pattern.compile(".+\\-(\\d+)", Pattern.CASE_INSENSITIVE).matcher(indexingSessionId);
        if (m.find()) {
            ticketSelection.SessionId = Long.parseLong(m.group(1));
        }

        ticketSelection.PackageTicketIds = new int[0];
        returnTicket[0] = ticketSelection;

        return returnTicket;
    }

    private TicketLine[] getTicketsForValidation(final String barcode, final String pin) {
        final TicketLine voucherTicket = new TicketLine();
        // A quantity of 1, with the barcode and pin in the optional fields, makes the add-tickets
        // call a check of a single voucher.
        voucherTicket.Qty = 1;
        voucherTicket.OptionalBarcode = barcode;
        voucherTicket.OptionalBarcodePin = pin;
        return new TicketLine[]{voucherTicket};
    }

    /**
     * Used by both fail callbacks in validateVoucher to turn a VolleyError into a
     * TaskSuccessState.
     */
    final TaskSuccessState getSuccessState(final VolleyError result) {
        return TaskSuccessState.from(result);
    }


    @Override
    public String getErrorMessage(final TaskSuccessState state) {
        return stringResources.getString(2131689909);
    }


    @Override
    public String getErrorMessage(final ErrorCode errorCode) {

        final int messageResId;

        // Six voucher-specific codes have their own messages, and any other code falls to the
        // default resource.
        switch (errorCode) {
            case NumberOfVoucherRedemptionsExceeded:
                messageResId = 2131690556;
                break;
            case VoucherPinRequired:
                messageResId = 2131690564;
                break;
            case VouchersDisallowed:
                messageResId = 2131690558;
                break;
            case VoucherPinIncorrect:
                messageResId = 2131690562;
                break;
            case VoucherNotValid:
                messageResId = 2131690561;
                break;
            case DuplicateVoucher:
                messageResId = 2131690559;
                break;
            default:
                messageResId = 2131690566;
        }

        return stringResources.getString(messageResId);
    }
}
