/*
 * Contract driven by the ticket-selection presenter: nextAction returns a promise that runs after
 * tickets are added, hideProgress takes a label resource id, and setLoginButtonVisibility receives
 * android View constants such as View.GONE or View.VISIBLE.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection;

import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.statemachine.State;

import org.jdeferred.Promise;

public interface WizardTicketSelectionView {

    Promise<State, String, Progress> nextAction();

    void setNextButtonEnabled();

    void disableTicketListControls();

    void enableTicketListControls();

    void setTotals(int orderTotalCents, int orderSavingsCents, double orderTotalPoints);

    void showProgress();

    void hideProgress(int labelResourceId);

    void reloadTicketList();

    void updateTicketListFilters();

    void setLoginButtonVisibility(int visibility);
}
