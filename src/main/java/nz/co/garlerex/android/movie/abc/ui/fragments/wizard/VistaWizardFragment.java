/*
 * Base class for purchase-flow steps. It takes the state machine actions and title manager from
 * injection and inherits bus registration while started. nextAction calls the subclass's
 * commitChanges before continuing the state machine, so the order always holds the step's choices
 * first. backAction asks the state machine to go back. Each resume redisplays the title for the
 * current flow type.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard;

import android.os.Bundle;

import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.ResetOrderExpiryNotification;
import nz.co.garlerex.android.movie.abc.statemachine.Action;
import nz.co.garlerex.android.movie.abc.statemachine.IStateMachineActions;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.statemachine.State;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaBusFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.IBackNavigationFragment;

import org.jdeferred.Promise;

import com.google.inject.Inject;

/**
 * Base of the purchase-flow steps. A step commits what the user chose and moves the state machine
 * on with nextAction, or goes back one state with backAction; the host listens to the state
 * machine and shows the fragment for the new state.
 */
public abstract class VistaWizardFragment extends VistaBusFragment implements IBackNavigationFragment {

    /**
     * The only route from a step to the state machine: continue goes through nextAction and going
     * back through backAction.
     */
    @Inject
    private IStateMachineActions stateMachineActions;

    @Inject
    private ITitleManager titleManager;

    /**
     * Adds or finds the child fragments of this step.
     */
    protected abstract void createComponents(Bundle savedInstanceState);

    /**
     * Copies the pending selection of this step into the order state.
     */
    public abstract void commitChanges();

    /**
     * Commits the changes first, so the next state sees them, then continues the flow.
     */
    public Promise<State, String, Progress> nextAction() {
        commitChanges();
        // Returns the state machine's promise, so callers can react when the move to the next
        // state completes or fails.
        return stateMachineActions.next(Action.CONTINUE);
    }

    public State backAction() {
        // Nothing is committed on the way back, so the step's pending choices are not written to
        // the order.
        return stateMachineActions.back();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title follows the flow type each time the step becomes visible again.
        displayTitle();
    }

    public void displayTitle() {
        // The title manager chooses the title from the current flow type; the step passes nothing
        // of its own.
        titleManager.displayTitleDependingOnFlowType();
    }

    /**
     * Returning false leaves the back press to the host; steps override this to consume it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Hook for steps that restart their timer when the order expiry is reset; a step that needs it
     * overrides it with @Subscribe, since the bus reads only the subclass's own methods.
     */
    public void onResetOrderExpiryNotification(ResetOrderExpiryNotification event) {
    }
}
