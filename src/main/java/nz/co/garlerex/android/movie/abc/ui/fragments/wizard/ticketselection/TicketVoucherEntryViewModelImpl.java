/*
 * Backs a voucher-entry screen in the ticket selection step. Two validated observable fields hold
 * the barcode and an optional PIN, and submit checks them locally before asking IVoucherService to
 * validate the voucher. An accepted voucher is added to the VoucherRecyclerViewAdapter list and to
 * the order's selected tickets, and the listener is told; requestRemoveVoucher runs the reverse
 * path. The adapter's list is the shared state that duplicate checks read, and each service call
 * is wrapped by showProgress and hideProgress with the same state token. Field text, errors and
 * focus can be captured with getVoucherEntryStateData and put back with restoreVoucherEntryState.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection;

import android.databinding.ObservableBoolean;

import java.util.List;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FeeService;
import nz.co.garlerex.android.movie.abc.appservice.IVoucherService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SeatingData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.VoucherSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.validation.RequiredStringValidator;
import nz.co.garlerex.android.movie.abc.feature.validation.ValidatedObservableField;
import nz.co.garlerex.android.movie.abc.models.SelectedSeats;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.service.restticketing.IRestTicketingApi;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.utils.barcodescanner.BarcodeScanner;

import android.databinding.BaseObservable;
import unnamed.ErrorCode;
import unnamed.Logger2;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.databinding.Observable.OnPropertyChangedCallback;
import unnamed.StringUtils;
import unnamed.TicketDetails;

public class TicketVoucherEntryViewModelImpl extends BaseObservable implements TicketVoucherEntryViewModel
{
    /**
     * Bound input fields; the constructor attaches required-string validators, and validate() runs
     * them to decide which field gets focus.
     */
    public final ValidatedObservableField<String> barcode = new ValidatedObservableField<>();
    public final ValidatedObservableField<String> pin = new ValidatedObservableField<>();

    /**
     * Error texts shown under the inputs; they are assigned as the fields' errorDisplay and are
     * also saved and restored with the entry state.
     */
    public final ObservableField<String> barcodeError = new ObservableField<>();
    public final ObservableField<String> pinError = new ObservableField<>();

    /**
     * Tracks whether the barcode text is non-empty, kept current by the callback registered in the
     * constructor.
     */
    public final ObservableBoolean showAddButton = new ObservableBoolean(false);
    public final ObservableBoolean isVoucherPinRequired = new ObservableBoolean(false);

    /**
     * Holds the list of vouchers already added; isTicketAlreadyAdded and getVoucherTickets read
     * from it.
     */
    private VoucherRecyclerViewAdapter adapter;

    private final VoucherSettings voucherSettings;

    final ProgressListener progressListener;
    final IVoucherService voucherService;
    final VoucherResultListener voucherResultListener;

    private final OrderState orderState;

    private final UserControlManager userControlManager;
    private final BarcodeScanner barcodeScanner;

    final InputFieldManager inputFieldManager;
    final StringResources stringResources;

    private final VoucherEntryStateData.VoucherEntryStateDataChangedListener voucherEntryStateDataChangedListener;

    private final SeatingData seatingData;

    public TicketVoucherEntryViewModelImpl(VoucherSettings voucherSettings,
                                           ProgressListener progressListener,
                                           IVoucherService dataService,
                                           VoucherResultListener voucherResultListener,
                                           UserControlManager userControlManager,
                                           BarcodeScanner barcodeScanner,
                                           InputFieldManager inputFieldManager,
                                           StringResources stringResources,
                                           VoucherEntryStateData.VoucherEntryStateDataChangedListener voucherEntryStateDataChangedListener,
                                           OrderState orderState,
                                           FeeService feeService,
                                           SeatingData seatingData)
    {
        this.voucherSettings = voucherSettings;
        this.progressListener = progressListener;
        this.voucherService = dataService;
        this.voucherResultListener = voucherResultListener;
        this.userControlManager = userControlManager;
        this.barcodeScanner = barcodeScanner;
        this.inputFieldManager = inputFieldManager;
        this.stringResources = stringResources;
        this.orderState = orderState;
        this.voucherEntryStateDataChangedListener = voucherEntryStateDataChangedListener;
        this.seatingData = seatingData;

        // The adapter gets this view model, so list rows can call back into it, for example
        // through requestRemoveVoucher.
        adapter = new VoucherRecyclerViewAdapter(this, orderState, feeService);

        isVoucherPinRequired.set(voucherSettings.isVoucherPinRequired());

        // The PIN is only wired to its error display and validator when settings require it;
        // otherwise pin.validate() is never consulted by validate().
        if(isVoucherPinRequired.get())
        {
            pin.errorDisplay = this.pinError;
            pin.validators.add(new RequiredStringValidator(stringResources.getString(R.string.input_hint_voucher_pin)));
        }

        barcode.errorDisplay = this.barcodeError;
        barcode.validators.add(new RequiredStringValidator(stringResources.getString(R.string.input_hint_voucher_barcode)));

        // The callback is registered only on barcode, so the cast to ValidatedObservableField
        // inside it always matches. Example: typing "A" shows the add button, and deleting it back
        // to "" hides it.
        barcode.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                ValidatedObservableField<String> selectedField = (ValidatedObservableField<String>)observable;
                showAddButton.set(!StringUtils.isEmpty(selectedField.get()));
            }
        });
    }

    public void submit()
    {
        Logger2.debug("On Click called to Add item %s", barcode.get());
        // Only a fully valid form reaches the service; any invalid case just moves focus, and the
        // barcode takes precedence when both fields fail.
        switch (validate())
        {
            case Valid:
                Logger2.log("Calling requestValidateVoucher to validate the barcode "+ barcode.get());
                requestValidateVoucher(barcode.get(), pin.get());
                break;
            case Invalid_Barcode_And_Pin:
                inputFieldManager.focusBarcodeField();
                break;
            case Invalid_Barcode:
                inputFieldManager.focusBarcodeField();
                break;
            case Invalid_Pin:
                inputFieldManager.focusPinField();
                break;
        }
    }

	public VoucherValidationResult validate()
    {
        // The order of checks matters because && short-circuits. Example: barcode empty with PIN
        // required and empty gives Invalid_Barcode_And_Pin. Barcode filled but PIN empty fails the
        // first branch at !barcode.validate(), skips the second, and returns Invalid_Pin. When the
        // PIN is not required, only the barcode can fail.
        if(!barcode.validate() && isVoucherPinRequired.get() && !pin.validate())
        {
            return VoucherValidationResult.Invalid_Barcode_And_Pin;
        }
        else if(!barcode.validate())
        {
            return VoucherValidationResult.Invalid_Barcode;
        }
        else if(isVoucherPinRequired.get() && !pin.validate())
        {
            return VoucherValidationResult.Invalid_Pin;
        }
        else
        {
            return VoucherValidationResult.Valid;
        }
    }

    public void openBarcodeScanner()
    {
        barcodeScanner.openBarcodeScanner();
    }

    //#region TicketVoucherEntryViewModel Members

    @Override
    public VoucherRecyclerViewAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public void requestValidateVoucher(final String voucherBarcode, final String voucherPin)
    {
        // The returned state token is held in a final local so the always callback can hand the
        // same token to hideProgress, whether the call succeeds or fails.
        final VoucherEntryButtonState state = progressListener.showProgress();
        voucherService.validateVoucher(voucherBarcode, voucherPin)
                .done(new DoneCallback<TicketDetails>() {
                    @Override
                    public void onDone(TicketDetails ticketDetails)
                    {
                        // A voucher already in the list is not added again: the listener gets the
                        // duplicate message and the fields are cleared.
                        if(isTicketAlreadyAdded(ticketDetails.Barcode))
                        {
                            // Applies the same string resource that the fail path uses for an
                            // already-listed barcode.
                            String message = stringResources.getString(2131690559);
                            voucherResultListener.handleInvalidVoucherResult(message);
                            clearInputFields();
                            return;
                        }
                        // Clearing happens after the add, so the duplicate and success paths both
                        // end with empty fields and a state-change notification.
                        addVoucher(ticketDetails, voucherPin);
                        clearInputFields();
                    }
                })
                .fail(new FailCallback<String>() {
                    @Override
                    public void onFail(String message)
                    {
                        // The barcode that was typed is checked here, since a failure gives no
                        // TicketDetails. A failure for a voucher already in the list is reported
                        // with the duplicate text instead of the service message. The fields are
                        // not cleared on failure.
                        if(isTicketAlreadyAdded(voucherBarcode)){
                            message = stringResources.getString(2131690559);
                        }
                        voucherResultListener.handleInvalidVoucherResult(message);

                        // Focus goes to the PIN only when the message matches one of the two PIN
                        // error texts; every other message sends focus to the barcode.
                        if(isInvalidPinError(message))
                        {
                            inputFieldManager.focusPinField();
                        }
                        else
                        {
                            inputFieldManager.focusBarcodeField();
                        }
                    }
                })
                .always(new AlwaysCallback<TicketDetails, String>() {
                    @Override
                    public void onAlways(Promise.State state1, TicketDetails ticketDetails, String message)
                    {
                        progressListener.hideProgress(state);
                    }
                });

    }

    @Override
    public void requestRemoveVoucher(final TicketDetails ticket)
    {
        final VoucherEntryButtonState state = progressListener.showProgress();
        voucherService.removeVoucher(ticket)
                .done(new DoneCallback<IRestTicketingApi.RemoveTicketData>() {
                    @Override
                    public void onDone(IRestTicketingApi.RemoveTicketData removeTicketData) {
                        // On success the ticket returned in the response is removed, not the
                        // argument.
                        removeVoucher(removeTicketData.ticket);
                    }
                })
                .fail(new FailCallback<TaskSuccessState>() {
                    @Override
                    public void onFail(TaskSuccessState taskSuccessState)
                    {
                        // Bad-data, server-error and Finished results still remove the voucher
                        // locally; only a network error keeps it and reports the service's
                        // message. Any state not listed here leaves the voucher in place.
                        switch (taskSuccessState)
                        {
                            case FailedBadData:
                            case FailedServerError:
                                removeVoucher(ticket);
                                break;
                            case FailedNetworkError:
                                String errorMessage = voucherService.getErrorMessage(taskSuccessState);
                                voucherResultListener.handleRemoveVoucherFailed(errorMessage);
                                break;
			                case Finished:
				                removeVoucher(ticket);
				                break;
                        }
                    }
                })
                .always(new AlwaysCallback<IRestTicketingApi.RemoveTicketData, TaskSuccessState>() {
                    @Override
                    public void onAlways(Promise.State state1, IRestTicketingApi.RemoveTicketData removeTicketData, TaskSuccessState taskSuccessState) {
                        progressListener.hideProgress(state);
                    }
                });

    }

    @Override
    public void restoreVoucherEntryState(VoucherEntryStateData voucherEntryStateData)
    {
        // A null snapshot leaves the fields unchanged.
        if(voucherEntryStateData == null)
            return;

        barcode.set(voucherEntryStateData.barcode);
        barcodeError.set(voucherEntryStateData.barcodeError);

        if(voucherEntryStateData.isBarcodeFieldFocused)
         inputFieldManager.focusBarcodeField();

        // PIN text, error and focus are restored only when the PIN is required, matching the
        // validator wiring in the constructor.
        if(isVoucherPinRequired.get())
        {
            pin.set(voucherEntryStateData.pin);
            pinError.set(voucherEntryStateData.pinError);

            if(voucherEntryStateData.isPinFieldFocused)
              inputFieldManager.focusPinField();
        }
    }

    @Override
    public VoucherEntryStateData getVoucherEntryStateData()
    {
        // The focus flags come from inputFieldManager, not from this class, so the snapshot
        // reflects the view as it is at call time.
        return new VoucherEntryStateData(
                barcode.get(),
                inputFieldManager.isBarcodeFieldFocused(),
                barcodeError.get(),
                pin.get(),
                inputFieldManager.isPinFieldFocused(),
                pinError.get()
        );
    }

    @Override
    public void reloadVouchers()
    {
        adapter.reloadVoucherList();
    }

    //#endregion

    final void addVoucher(TicketDetails ticket, String pin)
    {
        // The steps run in a fixed order: the list, then the order's selected tickets (with the
        // PIN and the current indexing session id), then the seating reset for that session. The
        // listener's confirmation comes last, after the order state already holds the voucher.
        adapter.addVoucher(ticket);

        ((SelectedTickets)orderState.getSelectedTickets().getValue())
                .addVoucher(ticket, pin, orderState.getIndexingSessionId().getValue());

        seatingData.resetSeatsForSession(orderState.getIndexingSessionId().getValue());
        voucherResultListener.confirmVoucherAddition(ticket, pin);
    }

    final void removeVoucher(TicketDetails ticket)
    {
        adapter.removeVoucher(ticket);

        ((SelectedTickets)orderState.getSelectedTickets().getValue())
                .removeTicket(ticket);

        // Besides resetting the session's seating, removal sets the selected seats to null;
        // addVoucher does not do this.
        seatingData.resetSeatsForSession(orderState.getIndexingSessionId().getValue());
        ((SelectedSeats)orderState.getSelectedSeats().getValue())
                .setSelectedSeats(null);
        voucherResultListener.confirmVoucherRemoval(ticket);
    }

    final void clearInputFields()
    {
        inputFieldManager.clearInputFields();
        // The state listener is told after clearing, so any saved entry state can pick up the
        // emptied fields.
        handleVoucherEntryStateChanged();
    }

    public void handleVoucherEntryStateChanged()
    {
        voucherEntryStateDataChangedListener.onVoucherEntryStateDataChanged();
    }

    public boolean isInvalidPinError(String errorMessage)
    {
        // Matches by exact string equality against the service's texts for VoucherPinRequired and
        // VoucherPinIncorrect. errorMessage must be non-null here, since equals is called on it.
        return errorMessage.equals(voucherService.getErrorMessage(ErrorCode.VoucherPinRequired))
                || errorMessage.equals(voucherService.getErrorMessage(ErrorCode.VoucherPinIncorrect));
    }

    public boolean isTicketAlreadyAdded(String ticketBarcode)
    {
        // A null list counts as no vouchers and returns false. Otherwise the check is a linear,
        // case-sensitive match on each entry's Barcode, which must be non-null.
        if(getVoucherTickets() != null)
        {
            for(TicketDetails td : getVoucherTickets())
            {
                if(td.Barcode.equals(ticketBarcode))
                    return true;
            }
        }

        return false;
    }

    public List<TicketDetails> getVoucherTickets()
    {
        return adapter.getVoucherList();
    }

    public void setVoucherTickets(List<TicketDetails> tickets)
    {
        adapter.setVoucherList(tickets);
    }

	@Override
	public int getPinMaxLength()
	{
		// Both limits come straight from VoucherSettings on each call; nothing is cached here.
		return voucherSettings.getVoucherPinMaxLength();
	}
	@Override
	public int getVoucherMaxLength()
	{
		return voucherSettings.getVoucherMaxLength();
	}
    public UserControlManager getUserControlManager() { return userControlManager; }

    /**
     * Implemented by the view; this class uses it to move focus after validation or failures, to
     * clear the inputs and to read focus for state snapshots.
     */
    public interface InputFieldManager
    {
        boolean isPinFieldFocused();
        boolean isBarcodeFieldFocused();
        void focusPinField();
        void focusBarcodeField();
        void clearInputFields();
    }

    /**
     * showProgress returns a token that must be passed back to hideProgress; both service calls
     * here pair them in an always callback.
     */
    public interface ProgressListener
    {
        VoucherEntryButtonState showProgress();
        void hideProgress(VoucherEntryButtonState state);
    }

    public interface UserControlManager
    {
        void enableControls();
        void disableControls();
    }

    /**
     * Receives the results of add and remove: confirmations on success, and message-only reports
     * for rejected vouchers or failed removals.
     */
    public interface VoucherResultListener
    {
        void confirmVoucherAddition(TicketDetails ticket, String pin);
        void confirmVoucherRemoval(TicketDetails ticket);
        void handleInvalidVoucherResult(String message);
        void handleRemoveVoucherFailed(String message);
    }

    /**
     * Returned by validate(); submit() maps each value to either a service call or a focus change.
     */
    public enum VoucherValidationResult
    {
        Valid,
        Invalid_Barcode_And_Pin,
        Invalid_Barcode,
        Invalid_Pin,
    }

}
