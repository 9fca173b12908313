/*
 * Runs the seat-picking step of a booking wizard. It hosts a child SeatingFragment that draws the
 * theatre map, configures that map from SeatingSettings, and loads the session's layout, fetching
 * it when the data provider has none. The Next button and its order timer exist only after
 * getFooterContent has inflated the footer. A Next click validates the picks and copies them into
 * the order state. It then either advances directly (food and drink flow) or asks the service task
 * manager to set the seats, with the outcome arriving through onOrderSeatsNotification.
 * mSeatsAreOrdered is shared between these paths and survives recreation through the
 * saved-instance bundle.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.framework.model.seating.SeatDisplaySettings;
import nz.co.garlerex.android.framework.model.seating.Theatre;
import nz.co.garlerex.android.framework.model.seating.validation.SeatValidationSettings;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.alerts.AlertManager;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.ISeatService;
import nz.co.garlerex.android.movie.abc.appservice.ITicketingService;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.CompanionSeatsOption;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.SeatingSettings;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.concessions.seat.SeatingFragment;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooter;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooterActivityManager;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.models.SelectedSeats;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.SetSeatsForOrderNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;
import nz.co.garlerex.android.movie.abc.ui.views.ViewUtils;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

import unnamed.AreaSeatSelection;
import unnamed.CompanionSeatValidator;
import unnamed.ErrorCode2;
import com.google.inject.Inject;
import unnamed.SeatDrawableFactory;
import unnamed.SeatGapFromAisleValidator;
import unnamed.SeatItem;
import com.google.common.collect.ImmutableList;
import unnamed.SeatStatus;
import unnamed.Seat3;
import unnamed.SeatValidator;
import unnamed.SeatingEvent;
import unnamed.SeatingEventListener;
import unnamed.SelectionSettings;
import unnamed.SingleSeatGapValidator;
import unnamed.SofaSeatValidator;
import unnamed.SoldSeatGapValidator;
import com.squareup.otto.Subscribe;

/**
 * Acts as the listener for the child map's seating events and selection changes, supplies the
 * activity footer, and exposes the Next button and spinner for progress display.
 */
public class WizardSeatSelectionFragment extends VistaWizardFragment
        implements SeatingEventListener,
        SeatingFragment.SeatSelectionChangedListener, IFooter, StatefulProgressButton {
    /**
     * Bundle key under which onSaveInstanceState stores mSeatsAreOrdered and onCreate reads it
     * back.
     */
    private static final String STATE_SEATS_ORDERED = "seatsOrdered";
    private String TAG_SEATING_FRAGMENT = "tag_Seating_Fragment";
    /**
     * Set true when seat ordering finishes or when the current selection matches the committed
     * one, and set false by removeSelectedSeats.
     */
    private boolean mSeatsAreOrdered;
    SeatingFragment mSeatingFragment;
    /**
     * Holds the validation dialog built in seatSelectionsAreValid so onPause can dismiss it; the
     * unavailable-seat dialog is a local and is not tracked here.
     */
    private Dialog dialog;

    /**
     * Stays null until getFooterContent inflates the footer, which is why startTimer and
     * setNextButtonEnabled check it first.
     */
    private Button mNextButton;
    private ProgressBar mNextButtonSpinner;
    private ViewGroup footer;
    /**
     * Current countdown for the order; it is cancelled before a new one starts and again on pause,
     * so at most one runs from this fragment.
     */
    private OrderTimeout orderTimeout;
    private OrderTimerViewHelper orderTimerHelper;

    @Inject
    IErrorPresenter mErrorPresenter;
    @Inject
    private PaymentSettings paymentSettings;
    @Inject
    private AlertManager alertManager;
    @Inject
    private IServiceTaskManager serviceTaskManager;
    @Inject
    IOrderStateReader orderState;
    @Inject
    private VistaApplication vistaApplication;
    @Inject
    private INavigationController navigationController;
    @Inject
    private ISeatService seatService;
    @Inject
    private ITicketingService ticketingService;
    @Inject
    private FilmService filmService;
    @Inject
    private SeatingSettings seatingSettings;
    @Inject
    private SessionData sessionData;
    @Inject
    private DataProvider mDataProvider;
    @Inject
    private IFooterActivityManager footerActivityManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wizard_seat_selection, container, false);
        // The disclaimer and special-seat icons stay visible only when special seats are shown and
        // the companion option is something other than NONE.
        if (!seatingSettings.getShowSpecialSeats()
                || seatingSettings.getCompanionSeatsOption() == CompanionSeatsOption.NONE) {
            view.findViewById(R.id.seatingDisclaimer).setVisibility(View.GONE);
            view.findViewById(R.id.specialSeatIcons).setVisibility(View.GONE);
        }
        // Set the seat color based on custom colors
        ((ImageView) view.findViewById(R.id.legend_selectedSeat)).setBackground(
                SeatDrawableFactory.tint(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.seat_background, null),
                        Color.parseColor(seatingSettings.getSelectedSeatColor())));

        ((ImageView) view.findViewById(R.id.legend_availableSeat)).setBackground(
                SeatDrawableFactory.tint(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.seat_background, null),
                        Color.parseColor(seatingSettings.getAvailableSeatColor())));

        ((ImageView) view.findViewById(R.id.legend_unavailableSeat)).setBackground(
                SeatDrawableFactory.tint(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.seat_background, null),
                        Color.parseColor(seatingSettings.getOccupiedSeatColor())));

        // Must exist before startTimer runs, because the timer writes into the text view this
        // helper wraps.
        orderTimerHelper = new OrderTimerViewHelper(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        createComponents(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is rebuilt on every resume, so seat data changed while the fragment was paused
        // is picked up.
        footerActivityManager.displayFooter(getActivity(), this);
        refreshSeatsUi();
    }

    /**
     * Does nothing until the footer button exists; otherwise it cancels any running timer before
     * starting a fresh one and lets the helper show its state.
     */
    private void startTimer() {
        if (mNextButton != null) {
            OrderTimeout.cancelTimer(orderTimeout);
            orderTimeout = OrderTimeout.startTimer(getFragmentManager(), getOrderState(), paymentSettings, orderTimerHelper.getTimerTextView(), getContext(), false);
            orderTimerHelper.refreshState(orderTimeout);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        removeFooter();
        // Stops the countdown and closes any open validation dialog, so neither outlives the
        // visible fragment.
        OrderTimeout.cancelTimer(orderTimeout);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(STATE_SEATS_ORDERED, mSeatsAreOrdered);
    }

    @Override
    protected void createComponents(Bundle bundle) {
        // After recreation the child fragment manager has already restored the map, so it is
        // looked up by tag to avoid adding a second copy.
        if (bundle != null) {
            mSeatingFragment = (SeatingFragment) getChildFragmentManager().findFragmentByTag(TAG_SEATING_FRAGMENT);
        }

        if (mSeatingFragment == null) {
            mSeatingFragment = new SeatingFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.holderSeatingFragment, mSeatingFragment, TAG_SEATING_FRAGMENT).commit();
        }

        // Listeners are set again on every call because a restored child does not carry references
        // back to this fragment.
        mSeatingFragment.setSeatSelectionChangedListener(this);
        mSeatingFragment.setSeatingEventListener(this);
    }

    /**
     * Builds display and selection settings and draws the session's layout. If no layout is
     * available, it removes the map, clears the order's seats and starts a fetch whose success
     * re-enters this method. Synchronized so that re-entry from the fetch callback and a call from
     * onResume do not interleave.
     */
    synchronized final void refreshSeatsUi() {
        String sessionId = orderState.getIndexingSessionId();

        try {
            SeatDisplaySettings displaySettings = new SeatDisplaySettings();
            displaySettings.SeatNumbersEnabled = seatingSettings.getSeatNumbersEnabled();
            // Sold-seat numbers follow the general seat-number setting, while numbers on special
            // seats are always off.
            displaySettings.SoldSeatNumbersEnabled = displaySettings.SeatNumbersEnabled;
            displaySettings.SpecialSeatNumbersEnabled = false;
            displaySettings.CompanionSeatNumbersEnabled = seatingSettings.getSeatNumbersEnabled();
            displaySettings.ShowSpecialSeats = seatingSettings.getShowSpecialSeats();
            // Companion seats are drawn for any option except NONE, but are marked as supplied
            // only when the option is API.
            displaySettings.ShowCompanionSeats = (seatingSettings.getCompanionSeatsOption() != CompanionSeatsOption.NONE);
            displaySettings.ShowHouseSeatsAsStairs = seatingSettings.getShowHouseSeatsAsStairs();
            displaySettings.AreaLabelsEnabled = seatingSettings.getAreaNameEnabled();
            displaySettings.RowLabelsEnabled = seatingSettings.getRowLabelsEnabled();
            // Background and label colours come from the activity's theme attributes, so the map
            // matches the current theme.
            displaySettings.BackgroundColor = ViewUtils.getColorFromAttribute(R.attr.cardBackgroundColor, getActivity());
            displaySettings.RowLabelColor = ViewUtils.getColorFromAttribute(R.attr.smallTextColor, getActivity());
            displaySettings.CompanionSeatLabelColor = ViewUtils.getColorFromAttribute(R.attr.smallTextColor, getActivity());
            displaySettings.CompanionSeatSupplied = (seatingSettings.getCompanionSeatsOption() == CompanionSeatsOption.API);
            displaySettings.AvailableSeatColor = Color.parseColor(seatingSettings.getAvailableSeatColor());
            displaySettings.OccupiedSeatColor = Color.parseColor(seatingSettings.getOccupiedSeatColor());
            displaySettings.SelectedSeatColor = Color.parseColor(seatingSettings.getSelectedSeatColor());
            displaySettings.UnavailableSeatColor = Color.parseColor(seatingSettings.getUnavailableSeatColor());

            SelectionSettings selectionSettings = new SelectionSettings();
            selectionSettings.CanPurchaseSpecialSeats = seatingSettings.getCanPurchaseSpecialSeats();
            selectionSettings.CanPurchaseCompanionSeats = seatingSettings.getCanPurchaseSpecialSeats();
            selectionSettings.MustFillSofa = seatingSettings.getMustFillSofa();
            selectionSettings.AllowSelectedSofa = seatingSettings.getAllowUsedSofa();

            // A NoDataAvailableException raised anywhere in this block sends control to the catch
            // below, which starts a fetch.
            Theatre theatre = mDataProvider.getSeatingData().getSeatsForSession(sessionId);

            // The child may be missing, for example when this runs before onActivityCreated, so it
            // is created here on demand.
            if (mSeatingFragment == null) {
                createComponents(null);
            }

            // Re-attaches a child that exists but is detached, such as one removed by the catch
            // branch of an earlier call.
            if (mSeatingFragment != null && !mSeatingFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().replace(R.id.holderSeatingFragment, mSeatingFragment, TAG_SEATING_FRAGMENT).commit();
            }

            // The committed selection is read before the map is set up and applied afterwards, so
            // earlier picks reappear on the rebuilt map; a null or empty list leaves the map as
            // drawn.
            ImmutableList<SeatItem> selectedSeatsList = orderState.getSelectedSeats().getSelectedSeats();

            mSeatingFragment.setSeatLayoutData(theatre, displaySettings, selectionSettings);
            mSeatingFragment.setupSeatingMap();

            if (selectedSeatsList != null && !selectedSeatsList.isEmpty()) {
                mSeatingFragment.setSelectedSeats(selectedSeatsList);
            }
        } catch (NoDataAvailableException x) {
            // The child is removed only if attached, so the map does not show stale layout while
            // the fetch runs.
            if (mSeatingFragment != null && mSeatingFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().remove(mSeatingFragment).commit();
            }
            removeSelectedSeats();
            getSeatsForSession();
        }
    }

    /**
     * The food and drink flow asks the seat service for the layout, while the ticketing flow adds
     * tickets. Success redraws through refreshSeatsUi, failure shows the seating error, and the
     * spinner is hidden in every case.
     */
    private void getSeatsForSession() {
        showProcessingView();
        Promise getSeatPromise;
        if (orderState.isFoodAndDrinkFlow()) {
            getSeatPromise = seatService.getSeatLayout();
        } else {
            getSeatPromise = ticketingService.addTickets();
        }


        getSeatPromise.done(new DoneCallback<Object>() {
            @Override
            public void onDone(Object theatre) {
                // Only a warning; the map is still shown even when no area supports in-seat
                // delivery. Adding tickets resolves with true rather than the layout, so only the
                // layout fetch is checked.
                if (theatre instanceof Theatre && !checkAllAreaDeliverable((Theatre) theatre)) {
                    mErrorPresenter.showErrorDialog("Concessions cannot be delivered for this session.", false);
                }
                refreshSeatsUi();
            }
        })
                .fail(new FailCallback<Object>() {
                    @Override
                    public void onFail(Object aVoid) {
                        showErrorView(R.string.error_get_session_seating);
                    }
                }).always(new AlwaysCallback<Object, Object>() {
            @Override
            public void onAlways(Promise.State state, Object theatre, Object aVoid) {
                hideProcessingView();
            }
        });
    }

    /**
     * Returns true as soon as any one area has in-seat delivery enabled. For areas flagged false,
     * true, false, the loop stops at the second area and returns true; an empty category list
     * returns false.
     */
    final boolean checkAllAreaDeliverable(Theatre theatre) {
        boolean hasDeliverableArea = false;
        for (AreaSeatSelection area : theatre.AreaCategories) {
            if (area.IsInSeatDeliveryEnabled) {
                hasDeliverableArea = true;
                break;
            }
        }
        return hasDeliverableArea;
    }

    /**
     * Checks the child's selection, stops at the first failing check, shows that check's alert and
     * returns false. The food and drink flow has only the delivery-mode check. The ticketing flow
     * runs the three gap validators together, then the sofa check if sofas must be filled, then
     * the companion check if configured.
     */
    final boolean seatSelectionsAreValid() {
        SeatValidationSettings seatValidationSettings = new SeatValidationSettings();
        seatValidationSettings.CanPurchaseSpecialSeats = seatingSettings.getCanPurchaseSpecialSeats();
        seatValidationSettings.CanPurchaseCompanionSeatsWithoutSpecialSeat = seatingSettings.getCanPurchaseCompanionSeatsWithoutSpecialSeat();
        seatValidationSettings.MustFillSofa = seatingSettings.getMustFillSofa();

        ArrayList<SeatValidator> seatValidatorList = new ArrayList<>();
        seatValidatorList.add(new SingleSeatGapValidator(seatValidationSettings));
        seatValidatorList.add(new SeatGapFromAisleValidator(seatValidationSettings));
        seatValidatorList.add(new SoldSeatGapValidator(seatValidationSettings));

        if (orderState.isFoodAndDrinkFlow()) {
            // In delivery mode 1 every selected seat must already be Sold; three picks where one
            // is Reserved fail at that seat and show the seat-required alert.
            if ((orderState.getConcessionDeliveryMode() == 1)) {
                //check that every selected seat is a sold seat
                boolean allSeatsSold = true;
                for (SeatItem seatInfo : mSeatingFragment.getSelectedSeats()) {
                    if (seatInfo.status != SeatStatus.Sold) {
                        allSeatsSold = false;
                        break;
                    }
                }
                if (!allSeatsSold) {
                    alertManager.showAlertDialog(getActivity(), R.string.label_seatRequired);
                    return false;
                }
            }

            // The food and drink flow returns here, so the gap, sofa and companion validators
            // never run for it.
            return true;
        } else if (!mSeatingFragment.seatSelectionsAreValid(seatValidatorList)) {
            // Kept in the field rather than a local so onPause can dismiss it.
            dialog = alertManager.buildAlertDialog(getActivity(), R.string.seatValidation_alert, R.string.seatValidation_alert_message);
            dialog.show();
            return false;
        } else if (seatingSettings.getMustFillSofa()) {
            // A fresh list makes the sofa validator run alone, so its failure gets its own sofa
            // message instead of the generic one.
            seatValidatorList = new ArrayList<>();
            seatValidatorList.add(new SofaSeatValidator(seatValidationSettings));
            if (!mSeatingFragment.seatSelectionsAreValid(seatValidatorList)) {
                alertManager.showAlertDialog(getActivity(), R.string.seatValidation_alert, R.string.SofaSeatValidation_alert_message);
                return false;
            }
        }

        // Reached only in the ticketing flow after the earlier checks pass; it requires each
        // companion pick to satisfy CompanionSeatValidator unless companion seats may be bought on
        // their own.
        if (!seatingSettings.getCanPurchaseCompanionSeatsWithoutSpecialSeat() && seatingSettings.getCompanionSeatsOption() != CompanionSeatsOption.NONE) {
            seatValidatorList = new ArrayList<>();
            seatValidatorList.add(new CompanionSeatValidator(seatValidationSettings));
            if (!mSeatingFragment.seatSelectionsAreValid(seatValidatorList)) {
                alertManager.showAlertDialog(getActivity(), R.string.CompanionSeatValidation_alert, R.string.CompanionSeatValidation_alert_message);
                return false;
            }
        }

        return true;
    }

    /**
     * Writes the child's current picks into the order state's mutable SelectedSeats value; with no
     * child it does nothing. The cast expects the stored value to be a SelectedSeats.
     */
    final void putUserSelectionsIntoOrderState() {
        if (mSeatingFragment != null) {
            SelectedSeats selectedSeats = (SelectedSeats) getOrderState().getSelectedSeats().getValue();
            selectedSeats.setSelectedSeats(mSeatingFragment.getSelectedSeats());
        }
    }

    @Override
    public void onSeatSelectionChanged() {
        // hasChanged also copies the selection into the order state as a side effect, so the flag
        // is true only while the picks equal the committed baseline.
        mSeatsAreOrdered = !hasChanged();

        setNextButtonEnabled();
    }

    @Override
    public void onSeatSelected(Seat3 seat, final List<SeatItem> seats) {
        showSeatSelectionWarningsIfNeeded(seats, seat);
    }

    private void setNextButtonEnabled() {
        if (mNextButton != null) {
            // A missing child leaves the button disabled, as does a child reporting that too few
            // seats are picked.
            mNextButton.setEnabled(mSeatingFragment != null && mSeatingFragment.enoughSeatsHaveBeenSelected());
        }
    }

    /**
     * Shows at most one warning per tap, in priority order: companion, then special, then
     * unavailable. Accepting the companion warning chains to the special-seat check for the same
     * seat.
     */
    private void showSeatSelectionWarningsIfNeeded(final List<SeatItem> seats, final Seat3 seat) {
        // Restores the previous selection when a warning is cancelled
        DialogInterface.OnClickListener revertAction = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mSeatingFragment.setSelectedSeats(seats);
            }
        };

        // The food and drink flow shows no purchase warnings; the revert listener built above is
        // then unused.
        if (orderState.isFoodAndDrinkFlow()) {
            return;
        }

        final DialogInterface.OnClickListener changeSeatAction = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (shouldShowSpecialSeatWarningForSelection(seat)) {
                    showSpecialSeatWarningDialog(null, revertAction);
                }
            }
        };

        if (shouldShowCompanionSeatWarningForSelection(seat, seats)) {
            showCompanionSeatWarningDialog(changeSeatAction, revertAction);
        } else if (shouldShowSpecialSeatWarningForSelection(seat)) {
            showSpecialSeatWarningDialog(null, revertAction);
        } else if (shouldShowUnavailableSeatWarningForSelection(seat)) {
            showUnavailableDialog();
        }
    }

    /**
     * Warns only when the seat is Unavailable both now and in its original status.
     */
    private boolean shouldShowUnavailableSeatWarningForSelection(Seat3 seat) {
        return seat.getCurrentStatus() == SeatStatus.Unavailable &&
                seat.getOriginalSeatStatus() == SeatStatus.Unavailable;
    }

    private void showUnavailableDialog() {
        Dialog dialog = alertManager.buildAlertDialog(getActivity(), R.string.seatValidation_unavailable);
        dialog.show();
    }

    /**
     * Requires the warning setting, an original status of Special and a current status of
     * Reserved; any other combination gives no warning.
     */
    final boolean shouldShowSpecialSeatWarningForSelection(Seat3 seat) {
        return seatingSettings.getShowSpecialSeatPurchaseWarning() &&
                seat.getOriginalSeatStatus() == SeatStatus.Special &&
                (seat.getCurrentStatus() == SeatStatus.Reserved);
    }

    /**
     * Warns only when the setting is on and a seat whose original status is Companion is now
     * Reserved. An empty selection warns straight away; otherwise the warning shows when the
     * validator rejects that seat.
     */
    private boolean shouldShowCompanionSeatWarningForSelection(Seat3 seat, List<SeatItem> seats) {
        if (!seatingSettings.getShowCompanionSeatPurchaseWarning()) {
            return false;
        }

        if (seat.getOriginalSeatStatus() != SeatStatus.Companion || seat.getCurrentStatus() != SeatStatus.Reserved) {
            return false;
        }

        if (seats.isEmpty()) {
            return true;
        }

        // These settings keep their defaults and are not copied from seatingSettings as they are
        // in seatSelectionsAreValid.
        SeatValidationSettings settings = new SeatValidationSettings();

        CompanionSeatValidator validator = new CompanionSeatValidator(settings);

        return !validator.seatIsValid(seat);
    }

    private void showCompanionSeatWarningDialog(DialogInterface.OnClickListener okAction, DialogInterface.OnClickListener cancelAction) {
        // The override is used only when it has exactly three non-empty parts separated by pipes,
        // each free of pipes. For "A|B|C" the dialog receives "A", then "C", then "B" as its three
        // texts. Any other shape, including an empty string, falls back to the bundled companion
        // warning with OK and Cancel.
        if (seatingSettings.getCompanionSeatPurchaseWarningTextOverride().matches("[[^\\|]]+\\|[^\\|]+\\|[^\\|]+")) {
            alertManager.showCustomMessageAndAction(getActivity(),
                    seatingSettings.getCompanionSeatPurchaseWarningTextOverride().replaceAll("(.+)\\|.+\\|.+", "$1"),
                    seatingSettings.getCompanionSeatPurchaseWarningTextOverride().replaceAll(".+\\|.+\\|(.+)", "$1"),
                    seatingSettings.getCompanionSeatPurchaseWarningTextOverride().replaceAll(".+\\|(.+)\\|.+", "$1"),
                    okAction, cancelAction);

        } else {
            alertManager.showOKCancelWithMessageAndAction(getActivity(),
                    R.string.warning_purchaseCompanionSeat,
                    R.string.OK,
                    R.string.cancel,
                    okAction, cancelAction);
        }
    }

    final void showSpecialSeatWarningDialog(DialogInterface.OnClickListener okAction, DialogInterface.OnClickListener cancelAction) {
        // Uses the same three-part override format and argument order as the companion warning,
        // falling back to the bundled special-seat warning.
        if (seatingSettings.getSpecialSeatPurchaseWarningTextOverride().matches("[[^\\|]]+\\|[^\\|]+\\|[^\\|]+")) {
            alertManager.showCustomMessageAndAction(getActivity(),
                    seatingSettings.getSpecialSeatPurchaseWarningTextOverride().replaceAll("(.+)\\|.+\\|.+", "$1"),
                    seatingSettings.getSpecialSeatPurchaseWarningTextOverride().replaceAll(".+\\|.+\\|(.+)", "$1"),
                    seatingSettings.getSpecialSeatPurchaseWarningTextOverride().replaceAll(".+\\|(.+)\\|.+", "$1"),
                    okAction, cancelAction);

        } else {
            alertManager.showOKCancelWithMessageAndAction(getActivity(),
                    R.string.warning_purchaseSpecialSeat,
                    R.string.OK,
                    R.string.cancel,
                    okAction, cancelAction);
        }
    }

    /**
     * Used when the layout must be fetched again, so seats chosen against the old layout are
     * dropped and the ordered flag is reset.
     */
    private void removeSelectedSeats() {
        mSeatsAreOrdered = false;

        SelectedSeats selectedSeats = (SelectedSeats) getOrderState().getSelectedSeats().getValue();
        selectedSeats.setSelectedSeats(new ArrayList<SeatItem>());
    }

    /**
     * Starts the request and returns at once; progress and the outcome come back through
     * onOrderSeatsNotification.
     */
    final void performOrderSeats() {
        vistaApplication.getServiceTaskManager().setSeatsForOrder(getOrderState());
    }

    /**
     * Otto delivers SetSeatsForOrderNotification events here. Started and Running show the
     * spinner. Finished marks the seats as ordered and advances the wizard. A SeatsUnavailable
     * result code gets its own message, while every other failure, including a missing result,
     * shows the network or server error.
     */
    @Subscribe
    public void onOrderSeatsNotification(SetSeatsForOrderNotification notification) {
        switch (notification.getState().state) {
            case Started:
            case Running:
                showProcessingView();
                break;

            case Finished:
                hideProcessingView();
                mSeatsAreOrdered = true;
                nextAction();
                break;

            case FailedNetworkError:
            case FailedServerError:
            case FailedBadData:
                hideProcessingView();
                ServiceOperation.OperationResult failureResult = notification.getLastResultOrDefault();
                if (failureResult != null && failureResult.getResultCode() == ErrorCode2.SeatsUnavailable) {
                    showErrorView(R.string.error_seatsUnavailable);
                } else {
                    showErrorView(R.string.error_NetworkOrServer);
                }
                break;

            default:
                hideProcessingView();
                break;
        }
    }

    /**
     * Copies the child's picks into the order state before asking whether it differs from the
     * committed value, so the answer reflects what is on screen.
     */
    public boolean hasChanged() {
        putUserSelectionsIntoOrderState();

        return getOrderState().getSelectedSeats().modified();
    }

    @Override
    public void commitChanges() {
        // Stores a SelectedSeats built from the order state's current selection as the new
        // baseline, which later modified checks compare against.
        getOrderState().getSelectedSeats().commit(new SelectedSeats(orderState.getSelectedSeats()));
    }

    final void hideProcessingView() {
        hideProgress(R.string.OK);
    }

    private void showProcessingView() {
        showProgress();
    }

    final void showErrorView(int error_message) {
        mErrorPresenter.showError(error_message);
    }

    /**
     * Restores the ordered flag, defaulting to false when the bundle lacks the key.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            mSeatsAreOrdered = savedInstanceState.getBoolean(STATE_SEATS_ORDERED, false);
        }
    }

    @Override
    public Button getButton() {
        return mNextButton;
    }

    @Override
    public ProgressBar getProgressBar() {
        return mNextButtonSpinner;
    }

    @Override
    public void onSeatingEvent(SeatingEvent event) {
        if (event == SeatingEvent.InsufficientToFillSofa) {
            mErrorPresenter.showError(R.string.error_insufficientSeatsToFillSofa);
        }
    }

    @Override
    public View getFooterContent(LayoutInflater inflateActivity) {
        View view = inflateActivity.inflate(R.layout.footer_seat_selection_fragment, null);
        mNextButtonSpinner = (ProgressBar) view.findViewById(R.id.seatsOrderingProgressBar);
        mNextButton = (Button) view.findViewById(R.id.nextButton);
        setNextButtonEnabled();
        startTimer();
        return view;
    }

    @Override
    public void onCreateFooter(ViewGroup activityFooter) {
        footer = activityFooter;
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks are copied into the order state only after validation passes. The
                // ticketing flow then orders seats and advances on the Finished notification,
                // while the food and drink flow advances at once.
                if (seatSelectionsAreValid()) {

                    putUserSelectionsIntoOrderState();

                    if (orderState.isFoodAndDrinkFlow()) {
                        nextAction();
                    } else {
                        performOrderSeats();
                    }

                }
            }
        });

    }

    private void removeFooter() {
        // Clears the activity footer's views, if one was supplied, so the button and timer text
        // are not left behind when the fragment pauses.
        if (footer != null) {
            footer.removeAllViews();
        }
    }
}
