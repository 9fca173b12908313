/*
 * Drives the ticket-selection wizard step by keeping the ticket choice in the shared OrderState
 * and mirroring it onto a WizardTicketSelectionView. Each add or remove path resets the seats for
 * the session, refreshes the next button and the totals, and posts a TicketSelectionChanged event
 * on the bus. The next button runs the ticketing service's addTickets and then the view's
 * nextAction, showing progress until either one finishes. Otto subscriber methods react to login,
 * loyalty and settings events. setView must run before onViewReady, the clicks and the events,
 * since those use mView directly.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection;

import android.view.View;

import nz.co.garlerex.android.framework.model.SessionTicketType;
import nz.co.garlerex.android.movie.abc.appservice.ITicketingService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SeatingData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.TicketData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedInEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedOutEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.SettingsUpdatedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.TicketSelectionChanged;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.login.LoginCompletedEvent;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.statemachine.State;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

public class WizardTicketSelectionPresenter {

    /**
     * Passed to showLogin. onLoginComplete ignores any LoginCompletedEvent whose source differs
     * from this code.
     */
    public static final int LOGIN_REQUEST_CODE = 901;

    private final INavigationController navigationController;
    final IErrorPresenter mErrorPresenter;
    private final LoyaltyService mLoyaltyService;
    private final AppSettings mSettings;
    private final OrderState mOrderState;
    private final TicketData mTicketData;
    private final BusInterface mBus;
    private final SeatingData seatingData;

    private final ITicketValidationService mTicketValidationService;
    private final ITicketingService ticketingService;

    /**
     * True while the next-step request runs. It hides the login button and stops updateNextButton
     * from enabling the next button.
     */
    private boolean mInProgress;

    // Null until a view is attached.
    WizardTicketSelectionView mView;

    @Inject
    public WizardTicketSelectionPresenter(INavigationController navigationController, IErrorPresenter errorPresenter, LoyaltyService loyaltyService,
                                          AppSettings settings, IServiceTaskManager serviceTaskManager,
                                          OrderState orderState, TicketData ticketData, BusInterface bus,
                                          SeatingData seatingData, ITicketingService ticketingService,
                                          ITicketValidationService ticketValidationService) {
        this.navigationController = navigationController;

        mErrorPresenter = errorPresenter;
        mLoyaltyService = loyaltyService;
        mSettings = settings;
        mOrderState = orderState;
        mTicketData = ticketData;
        mBus = bus;
        this.seatingData = seatingData;

        this.ticketingService = ticketingService;
        this.mTicketValidationService = ticketValidationService;
    }

    /**
     * Must be called before onViewReady, because that method and the event handlers dereference
     * mView without a null check.
     */
    public void setView(WizardTicketSelectionView view, boolean inProgress) {
        mView = view;
        mInProgress = inProgress;
    }

    public void onViewReady() {
        updateNextButton();
        updateTotals();
        updateLoginButtonState();

        mView.reloadTicketList();
        mView.enableTicketListControls();
    }

    /**
     * The flag is cleared before updateLoginButtonState, so the login button can show again.
     */
    final void enableControlsAndHideProgress() {
        mInProgress = false;
        updateLoginButtonState();
        mView.hideProgress(2131689845);
        mView.enableTicketListControls();
    }

    /**
     * The flag is set first, so updateLoginButtonState sees it and hides the login button.
     */
    private void disableControlsAndShowProgress() {
        mInProgress = true;
        updateLoginButtonState();
        mView.showProgress();
        mView.disableTicketListControls();
    }

    /**
     * pipeDone ignores the Boolean, so the view's nextAction runs whether addTickets resolves with
     * true or false. The fail callback gets the String rejection from either stage. The always
     * callback restores the controls whether the chain resolved or was rejected.
     */
    public void onNextButtonClick() {
        disableControlsAndShowProgress();

        ticketingService
                .addTickets()
                .then(new DonePipe<Boolean, State, String, Progress>() {
                    @Override
                    public Promise<State, String, Progress> pipeDone(Boolean result) {
                        return mView.nextAction();
                    }
                })
                .fail(new FailCallback<String>() {
                    @Override
                    public void onFail(String result) {
                        // Show the error
                        mErrorPresenter.showError(result);
                    }
                })
                .always(new AlwaysCallback<State, String>() {
                    @Override
                    public void onAlways(Promise.State state, State resolved, String rejected) {
                        // Return the controls to normal state
                        enableControlsAndHideProgress();
                    }
                });
    }

    public void onLoginButtonClick() {
        navigationController.showLogin(LOGIN_REQUEST_CODE);
    }

    /**
     * For example, going from 2 to 5 calls addTickets(type, 3), and going from 5 to 2 calls
     * removeTickets(type, 3). Equal values do nothing.
     */
    public void handleTicketSelectionChanged(SessionTicketType ticketType, int previousValue, int currentValue) {
        int quantityChanged = currentValue - previousValue;
        if (quantityChanged != 0) {
            if (quantityChanged > 0) {
                addTickets(ticketType, quantityChanged);
            } else {
                removeTickets(ticketType, -quantityChanged);
            }
        }
    }

    /**
     * If the validation service rejects adding one ticket, the selection, the seats and the bus
     * are all left untouched. Otherwise the event reports the total including vouchers, for
     * example (4, 5).
     */
    public void addTicket(SessionTicketType ticketType) {
        SelectedTickets selection = mOrderState.getSelectedTickets().getValue();
        if (mTicketValidationService.isTicketSelectionValid(selection, ticketType, 1)) {
            int oldValue = selection.getTotalCountIncludingVouchers();
            selection.addTicket(ticketType);
            seatingData.resetSeatsForSession(mOrderState.getIndexingSessionId().getValue());
            onTicketSelectionChanged(oldValue, oldValue + 1);
        }
    }

    /**
     * This is the same as addTicket but for count tickets. With a total of 3 and a count of 2, the
     * event carries (3, 5).
     */
    public void addTickets(SessionTicketType ticketType, int count) {
        SelectedTickets selection = mOrderState.getSelectedTickets().getValue();
        if (mTicketValidationService.isTicketSelectionValid(selection, ticketType, count)) {
            int oldValue = selection.getTotalCountIncludingVouchers();
            selection.addTickets(ticketType, count);
            seatingData.resetSeatsForSession(mOrderState.getIndexingSessionId().getValue());
            onTicketSelectionChanged(oldValue, oldValue + count);
        }
    }

    /**
     * Unlike the add paths, nothing is validated here, and the selected seats are cleared as well
     * as reset for the session.
     */
    public void removeTicket(SessionTicketType ticketType) {
        int oldValue = mOrderState.getSelectedTickets().getValue().getTotalCountIncludingVouchers();
        mOrderState.getSelectedTickets().getValue().removeTicket(ticketType);
        seatingData.resetSeatsForSession(mOrderState.getIndexingSessionId().getValue());

        mOrderState.getSelectedSeats().getValue().setSelectedSeats(null);

        onTicketSelectionChanged(oldValue, oldValue - 1);
    }

    /**
     * This is the same as removeTicket but for count tickets. With a total of 5 and a count of 2,
     * the event carries (5, 3).
     */
    public void removeTickets(SessionTicketType ticketType, int count) {
        int oldValue = mOrderState.getSelectedTickets().getValue().getTotalCountIncludingVouchers();
        mOrderState.getSelectedTickets().getValue().removeTickets(ticketType, count);
        seatingData.resetSeatsForSession(mOrderState.getIndexingSessionId().getValue());

        mOrderState.getSelectedSeats().getValue().setSelectedSeats(null);

        onTicketSelectionChanged(oldValue, oldValue - count);
    }

    /**
     * The current total is read as the old value and old + 1 is reported. The selection and the
     * seats are not touched here.
     */
    public void notifyVoucherAdded() {
        int oldValue = mOrderState.getSelectedTickets().getValue().getTotalCountIncludingVouchers();
        onTicketSelectionChanged(oldValue, oldValue + 1);
    }

    public void notifyVoucherRemoved() {
        int oldValue = mOrderState.getSelectedTickets().getValue().getTotalCountIncludingVouchers();
        onTicketSelectionChanged(oldValue, oldValue - 1);
    }

    /**
     * Reflects the selected-tickets holder's modified() flag, which works together with
     * commitChanges.
     */
    public boolean hasChanged() {
        return mOrderState.getSelectedTickets().modified();
    }

    /**
     * The step counts as complete once at least one ticket or voucher is in the total.
     */
    public boolean isCompleted() {
        return mOrderState.getSelectedTickets().getValue().getTotalCountIncludingVouchers() > 0;
    }

    /**
     * Commits a new SelectedTickets built from mTicketData and the current selection, not the
     * current instance itself.
     */
    public void commitChanges() {
        mOrderState.getSelectedTickets()
                .commit(new SelectedTickets(mTicketData, mOrderState.getSelectedTickets().getValue()));
    }

    /**
     * Checked in order: loyalty disabled, a member already logged in, or a request in progress
     * each hide the button, and only when none of these applies does it show. Without a view this
     * does nothing.
     */
    public void updateLoginButtonState() {
        if (mView != null) {
            if (!mSettings.getLoyaltyEnabled()) {
                // Loyalty disabled
                mView.setLoginButtonVisibility(View.GONE);
            } else if (mLoyaltyService.getLoyaltyMember() != null) {
                // Member already logged in
                mView.setLoginButtonVisibility(View.GONE);
            } else if (mInProgress) {
                mView.setLoginButtonVisibility(View.GONE);
            } else {
                mView.setLoginButtonVisibility(View.VISIBLE);
            }
        }
    }

    public boolean hasView() {
        return mView != null;
    }

    @Subscribe
    public void onLoginComplete(LoginCompletedEvent event) {
        // Only logins started with this presenter's request code refresh the button and the list.
        if (event.getSource() == LOGIN_REQUEST_CODE) {
            updateLoginButtonState();
            mView.reloadTicketList();
        }
    }

    @Subscribe
    public void onSettingsUpdatedEvent(SettingsUpdatedEvent event) {
        // Refreshes the list filters first, then the totals from OrderState.
        mView.updateTicketListFilters();
        updateTotals();
    }

    @Subscribe
    public void onLoyaltyMemberLoggedInEvent(LoyaltyMemberLoggedInEvent event) {
        // Hides the login button now that a member exists, and reloads the whole list.
        updateLoginButtonState();
        mView.reloadTicketList();
    }

    @Subscribe
    public void onLoyaltyMemberLoggedOutEvent(LoyaltyMemberLoggedOutEvent event) {
        // On logout only the filters are refreshed, not the full list.
        updateLoginButtonState();
        mView.updateTicketListFilters();
    }

    private void updateNextButton() {
        // This only ever enables the button and never disables it.
        if (!mInProgress && mView != null) {
            mView.setNextButtonEnabled();
        }
    }

    private void updateTotals() {
        if (mView != null) {
            // Totals and savings are in cents, and points are a double, taken straight from
            // OrderState.
            mView.setTotals(mOrderState.getOrderTotalCents(), mOrderState.getOrderSavingsCents(),
                    mOrderState.getOrderTotalPoints());
        }
    }

    /**
     * Shared tail of every selection change. The values are totals including vouchers, before and
     * after the change.
     */
    private void onTicketSelectionChanged(int oldValue, int newValue) {
        updateNextButton();
        updateTotals();
        mBus.post(new TicketSelectionChanged(oldValue, newValue));
    }

}
