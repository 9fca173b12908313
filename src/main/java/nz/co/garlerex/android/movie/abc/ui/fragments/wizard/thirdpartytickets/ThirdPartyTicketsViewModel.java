/*
 * Drives a screen where a third-party membership card number is entered and checked to become a
 * ticket in the current order. setTicketTracker must be called before submit, because submit,
 * getRequest and the saved-card lookup all read the tracker's ticket type. submit runs the local
 * selection rules, blocks input, sends a one-line validation request, and then either adds the
 * approved ticket and remembers the card or marks the card as failed. The public observable fields
 * are the state a bound view reads, and removeTicket undoes an added ticket in both the order and
 * the list.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.framework.service.requests.ValidateMemberTicketRequest;
import nz.co.garlerex.android.framework.service.responses.ValidateMemberTicketResponse;
import nz.co.garlerex.android.movie.abc.appservice.FeeService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SeatingData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.TicketingSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.observables.ObservableArrayList;
import android.databinding.ObservableBoolean;
import nz.co.garlerex.android.movie.abc.observables.ObservableField;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.ITicketValidationService;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

import unnamed.ErrorCode2;
import unnamed.MemberCredentials;
import unnamed.TicketDetails;
import unnamed.TicketLine;
import org.apache.commons.lang3.StringUtils;

public class ThirdPartyTicketsViewModel {

    /**
     * Holds the typed card number and its validation state; hasBeenValidated is null while a
     * request is pending, true after approval, and false after a rejection or network failure.
     */
    public final ThirdPartyCardModel currentCard;
    public final ObservableBoolean loading;
    public final ObservableField<String> informationMessage;
    public final ObservableBoolean addedButtonEnabled;
    public final ObservableBoolean entryFormVisible;
    /**
     * Tickets approved on this screen; getRequest counts the entries for the typed card to work
     * out the requested quantity.
     */
    public final ObservableArrayList<ThirdPartyTicketModel> addedTickets;
    /**
     * Reassigned as a whole each time saved numbers are reloaded, so anyone holding the previous
     * list keeps the old contents.
     */
    public ArrayList<String> savedCards;
    /**
     * Guards the lazy creation of currencyDisplayFormatting.
     */
    private final Object currencyFormatterLock = new Object();
    private final OrderState orderState;
    private final FeeService feeService;
    private final SeatingData seatingData;
    private final IThirdPartyService thirdPartyService;
    private final StringResources stringResources;
    private final ITicketValidationService ticketValidationService;
    private final IThirdPartyLoyaltyCardStorageService thirdPartyLoyaltyCardStorageService;
    private final TicketingSettings ticketingSettings;
    /**
     * Null until setTicketTracker runs; submit and getRequest dereference it.
     */
    SelectedTickets.TicketTracker ticketTracker;
    final IErrorPresenter errorPresenter;
    final IWindowTouchEnableService windowTouchEnableService;
    private CurrencyDisplayFormatting currencyDisplayFormatting;

    public ThirdPartyTicketsViewModel(
            OrderState orderState,
            FeeService feeService,
            SeatingData seatingData,
            IThirdPartyService thirdPartyService,
            IErrorPresenter errorPresenter,
            StringResources stringResources,
            ITicketValidationService ticketValidationService,
            IWindowTouchEnableService windowTouchEnableService,
            IThirdPartyLoyaltyCardStorageService thirdPartyLoyaltyCardStorageService,
            TicketingSettings ticketingSettings) {

        currentCard = new ThirdPartyCardModel("");
        loading = new ObservableBoolean(false);
        informationMessage = new ObservableField<>("", true);
        addedButtonEnabled = new ObservableBoolean(true);
        entryFormVisible = new ObservableBoolean(true);
        addedTickets = new ObservableArrayList<>();

        savedCards = new ArrayList<>();
        this.orderState = orderState;
        this.feeService = feeService;
        this.seatingData = seatingData;
        this.thirdPartyService = thirdPartyService;
        this.errorPresenter = errorPresenter;
        this.stringResources = stringResources;
        this.windowTouchEnableService = windowTouchEnableService;
        this.ticketValidationService = ticketValidationService;
        this.thirdPartyLoyaltyCardStorageService = thirdPartyLoyaltyCardStorageService;
        this.ticketingSettings = ticketingSettings;
    }

    /**
     * Loads the saved card numbers for the tracker type's membership name immediately, so the
     * tracker passed in must already have a type.
     */
    public void setTicketTracker(SelectedTickets.TicketTracker ticketTracker) {
        this.ticketTracker = ticketTracker;
        retrieveSavedCardNumbers();
    }

    /**
     * The shown price is the approved price plus the fee override, cast to int; for example, 1200
     * cents with an override of 150 is formatted from 1350.
     */
    public void addTicket(TicketDetails ticketDetails) {
        ThirdPartyTicketModel model = new ThirdPartyTicketModel(
                ticketDetails.Barcode,
                formatTicketPrice((int) (ticketDetails.PriceCents +
                        feeService.getFeeOverride())),
                ticketDetails
        );

        addedTickets.add(model);
    }

    /**
     * Removes the ticket from the order's selection, then from the displayed list, and then resets
     * the seats of the indexing session.
     */
    public void removeTicket(ThirdPartyTicketModel ticketModel) {
        SelectedTickets selectedTickets = orderState.getSelectedTickets().getValue();
        selectedTickets.removeTicket(ticketModel.getTicket());
        addedTickets.remove(ticketModel);
        seatingData.resetSeatsForSession(orderState.getIndexingSessionId().getValue());
    }

    /**
     * Builds a request with a single ticket line for the typed card, taking the cinema, session
     * and user session from the order state.
     */
    private ValidateMemberTicketRequest getRequest() {
        ValidateMemberTicketRequest request = new ValidateMemberTicketRequest();
        request.CinemaId = orderState.getCinemaId().getValue();
        request.SessionId = orderState.getTicketingSessionId().getValue();
        request.UserSessionId = orderState.getUserSessionId();

        List<TicketLine> ticketTypes = new ArrayList<>();
        TicketLine ticketTypeRequest = new TicketLine();

        // Only a positive override is sent; zero or a negative value leaves BookingFeeOverride
        // unset.
        if (feeService.getFeeOverride() > 0) {
            ticketTypeRequest.BookingFeeOverride = (int) feeService.getFeeOverride();
        }

        // The quantity is cumulative: it counts added tickets whose card member matches the typed
        // number, ignoring case and surrounding spaces, and then adds one. For example, two
        // tickets already added for "ab12" with " AB12 " typed gives Qty 3.
        int existingCount = 0;
        for (ThirdPartyTicketModel added : addedTickets) {
            if (added.getCardMember().equalsIgnoreCase(currentCard.cardNumber.get().trim())) {
                existingCount++;
            }
        }

        ticketTypeRequest.Qty = existingCount + 1;
        ticketTypeRequest.TicketTypeCode = ticketTracker.getType().TicketTypeCode;
        ticketTypeRequest.PriceInCents = (int) ticketTracker.getType().PriceInCents;
        ticketTypeRequest.OptionalAreaCatSequence = 2;
        // A missing barcode is sent as an empty string.
        ticketTypeRequest.OptionalBarcode = ticketTracker.getType().OptionalBarcode != null
                ? ticketTracker.getType().OptionalBarcode
                : "";
        ticketTypeRequest.LoyaltyRecognitionId = ticketTracker.getType().LoyaltyRecognitionId;

        MemberCredentials member = new MemberCredentials();
        // The card is sent upper-cased and trimmed, which fits the case-insensitive count above.
        member.MemberCard = currentCard.cardNumber.get().toUpperCase().trim();
        ticketTypeRequest.ThirdPartyMemberScheme = member;

        ticketTypes.add(ticketTypeRequest);
        // The list always holds exactly one line, so toArray fills the size-one array it is given.
        request.TicketTypes = ticketTypes.toArray(new TicketLine[1]);
        return request;
    }

    /**
     * Starts validating the typed card for one more ticket of the tracker's type.
     */
    public void submit() {
        // A null, empty or whitespace-only number shows an error and sends no request.
        if (StringUtils.isBlank(currentCard.cardNumber.get())) {
            errorPresenter.showError(stringResources.getString(2131690545));
            return;
        }

        SelectedTickets selectedTickets = orderState.getSelectedTickets().getValue();
        // Asks for room for one ticket; the validation service shows its own error, so a false
        // result simply returns.
        if (!ticketValidationService.isTicketSelectionValid(
                selectedTickets, ticketTracker.getType(), 1)) {
            return;
        }

        // Marks the card as pending and turns off the add button, window touch and idle state;
        // both callbacks below turn these back on.
        currentCard.hasBeenValidated.set(null);
        addedButtonEnabled.set(false);
        loading.set(true);
        windowTouchEnableService.setWindowTouchEnabled(false);

        ValidateMemberTicketRequest request = getRequest();
        thirdPartyService.validateMemberTickets(request)
            .done(new DoneCallback<ValidateMemberTicketResponse>() {
                @Override
                public void onDone(final ValidateMemberTicketResponse response) {
                    boolean successfulResponse = false;

                    // A response counts as approval only when Result is 0 and the approvals list
                    // is non-null; only the first approval is read.
                    if(response.Result == 0) {
                        if(response.MemberTicketApprovals != null) {
                            successfulResponse = true;
                        }
                    }

                    if (successfulResponse) {
                        // The approved card number becomes the barcode and the approved price
                        // becomes the ticket price, tagged as a third-party ticket.
                        final TicketDetails ticketDetails = new TicketDetails();
                        ticketDetails.Barcode = response.MemberTicketApprovals.get(0).CardNumber;
                        ticketDetails.TicketTypeCode = response.MemberTicketApprovals.get(0).TicketTypeCode;
                        ticketDetails.PriceCents = response.MemberTicketApprovals.get(0).ApprovedPriceInCents;
                        ticketDetails.AltDescription = "ThirdPartyTicket";
                        addTicket(ticketDetails);
                        handleSuccessfulCardAttempt(response.MemberTicketApprovals.get(0).CardNumber, ticketTracker.getType().ThirdPartyMembershipName);
                        // After approval the entry form is hidden, so the user sees the added
                        // ticket.
                        entryFormVisible.set(false);
                    } else {
                        // The enum value is compared as a string, because ExtendedResultCode is
                        // text.
                        String cardMaxExceeded = String.valueOf(ErrorCode2.ThirdPartyMemberTicketNotApproved.getValue());

                        // A not-approved extended code marks the card with the max exceeded message;
                        // ExtendedResultCode may be null here.
                        if (cardMaxExceeded.equals(response.ExtendedResultCode)) {
                            currentCard.validationMessage.set("MAX EXCEEDED");
                        }

                        // A rejection marks the card as failed and shows the server's own error
                        // description.
                        handleFailedCardAttempt();

                        errorPresenter.showError(response.ErrorDescription);
                    }

                    // Releases loading, touch and the button after either branch.
                    loading.set(false);
                    windowTouchEnableService.setWindowTouchEnabled(true);
                    addedButtonEnabled.set(true);
                }
            })
            .fail(new FailCallback<VolleyError>() {
                @Override
                public void onFail(final VolleyError error) {
                    // On a network failure this shows a generic error, re-enables controls, hides
                    // the form and marks the card as failed.
                    errorPresenter.showError(2131689909);
                    addedButtonEnabled.set(true);
                    entryFormVisible.set(false);
                    loading.set(false);
                    currentCard.hasBeenValidated.set(false);
                    windowTouchEnableService.setWindowTouchEnabled(true);
                }
            });
    }

    /**
     * Formats cents with one shared formatter, passing null as the first argument of
     * formatCurrency.
     */
    public String formatTicketPrice(int amountInCents) {
        CurrencyDisplayFormatting formatter = getCurrencyDisplayFormatter();
        return formatter.formatCurrency(null, amountInCents);
    }

    /**
     * Creates the formatter on the first call under the lock; later calls return the same
     * instance.
     */
    private CurrencyDisplayFormatting getCurrencyDisplayFormatter() {
        synchronized (currencyFormatterLock) {
            if (currencyDisplayFormatting != null) {
                return currencyDisplayFormatting;
            }
            currencyDisplayFormatting = new CurrencyDisplayFormatting("");
            return currencyDisplayFormatting;
        }
    }

    private void retrieveSavedCardNumbers() {
        savedCards = thirdPartyLoyaltyCardStorageService.getSavedCardNumbers(ticketTracker.getType().ThirdPartyMembershipName);
    }

    /**
     * Stores the card only when remembering is not disabled in settings, and reloads the list only
     * if storing returns true. Seats are reset and the card is marked validated in every case.
     */
    final void handleSuccessfulCardAttempt(String newCardNumber, String membershipName) {
        boolean rememberCardNumbers = !ticketingSettings.shouldDisableRememberThirdPartyTicketCardNumbers();
        if (rememberCardNumbers && thirdPartyLoyaltyCardStorageService
                .storeThirdPartyTicketCard(newCardNumber, membershipName)) {
            retrieveSavedCardNumbers();
        }

        seatingData.resetSeatsForSession(orderState.getIndexingSessionId().getValue());
        currentCard.hasBeenValidated.set(true);
    }

    final void handleFailedCardAttempt() {
        currentCard.hasBeenValidated.set(false);
    }

    /**
     * True means card numbers are not remembered; it exposes the same setting that
     * handleSuccessfulCardAttempt checks.
     */
    public boolean getDisableRememberThirdPartyTicketCardNumbers() {
        return ticketingSettings.shouldDisableRememberThirdPartyTicketCardNumbers();
    }
}
