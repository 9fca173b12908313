/*
 * Sits between one flow activity and the shared state machine. The activity hands over a flow
 * type, a saved path or back presses, and the view model forwards them to the machine. The
 * machine's listener callbacks come back here and become screens through the view navigation.
 * setStateMachineListener must be called before a flow starts, or the callbacks that show and save
 * each state never arrive; without a view navigation, states are saved but not shown. Each shown
 * state also refreshes the saved flow in the shared order state, which is cleared at SUCCESS, and
 * the restoring flag holds back both while the machine is rebuilt.
 */
package nz.co.garlerex.android.movie.abc.purchaseflow;

import android.os.Bundle;

import java.util.LinkedList;

import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.statemachine.Action;
import nz.co.garlerex.android.movie.abc.statemachine.IStateMachine;
import nz.co.garlerex.android.movie.abc.statemachine.IStateMachineActions;
import nz.co.garlerex.android.movie.abc.statemachine.State;
import nz.co.garlerex.android.movie.abc.statemachine.StateChangeListener;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineFlowType;

import com.google.inject.Inject;

/**
 * Drives the purchase flow: starts or restores the state machine for a flow, listens to it and
 * asks the view navigation for the screen of each state the machine reaches. The path so far is
 * kept in the order state, so the basket can resume the flow.
 */
public class PurchaseFlowViewModel implements IPurchaseFlowViewModel, StateChangeListener {

    /**
     * This is the Bundle key under which saveInstanceState stores the flow type and path, read
     * back by restoreInstanceState.
     */
    static final String STATE_SAVED_PURCHASE_FLOW = "nz.co.garlerex.android.movie.abc.SAVED_PURCHASE_FLOW_STATE";

    private final IStateMachine stateMachine;
    private final OrderState orderState;

    private IViewNavigation viewNavigation;
    private StateMachineFlowType initialFlowType;
    private boolean backEnabled = true;

    /**
     * Set while the machine is rebuilt for a restored path, so the states it passes through are
     * not shown.
     */
    private boolean restoring;

    @Inject
    public PurchaseFlowViewModel(IStateMachine stateMachine, OrderState orderState) {
        this.stateMachine = stateMachine;
        this.orderState = orderState;
    }

    public void setViewNavigation(IViewNavigation viewNavigation) {
        this.viewNavigation = viewNavigation;
    }

    @Override
    public IStateMachineActions getStateMachineActions() {
        return stateMachine;
    }

    @Override
    public State getCurrentState() {
        return stateMachine.getCurrentState();
    }

    @Override
    public boolean isBackEnabled() {
        return backEnabled;
    }

    @Override
    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    /**
     * The first screen of the flow shows the drawer; every later one a back arrow.
     */
    @Override
    public boolean shouldShowBackArrowForToolbar() {
        // Counts real screens and skips NONE: a path of NONE then A gives 1, so no arrow; NONE, A,
        // B gives 2, so an arrow.
        int screens = 0;
        for (State state : stateMachine.getPathClone()) {
            if (state != State.NONE) {
                screens++;
            }
        }
        return screens > 1;
    }

    @Override
    public void close() {
        // Detaching first stops the shared machine, which outlives this view model, from calling
        // back into a closed flow.
        removeStateMachineListener();
        if (viewNavigation != null) {
            viewNavigation.close();
        }
    }

    @Override
    public void setInitialStateAction(StateMachineFlowType stateMachineFlowType) {
        initialFlowType = stateMachineFlowType;
    }

    @Override
    public void setStateMachineListener() {
        stateMachine.addListener(this);
    }

    public void removeStateMachineListener() {
        stateMachine.removeListener(this);
    }

    @Override
    public StateMachineFlowType getInitialFlowType() {
        return initialFlowType;
    }

    @Override
    public void reset() {
        stateMachine.reset();
    }

    /**
     * Puts the machine on the given path of the flow set by setInitialStateAction; the last state
     * is shown. The flow is started first (unseen) so the machine holds that flow's configuration.
     */
    @Override
    public void reset(LinkedList<State> currentPath) {
        // An empty or missing path leaves nothing to restore, so the flow starts fresh and its
        // first state is shown.
        if (currentPath == null || currentPath.isEmpty()) {
            processFlowType(initialFlowType);
            return;
        }

        if (initialFlowType != null) {
            restoring = true;
            try {
                stateMachine.start(initialFlowType);
            } finally {
                // The flag is cleared before the path is applied, unlike in restoreInstanceState,
                // so a state reported through onReset is shown and saved.
                restoring = false;
            }
        }
        stateMachine.reset(new LinkedList<>(currentPath));
    }

    /**
     * After the activity is recreated its fragments come back by themselves; the machine is only
     * put back on the saved path when it has lost it (a new process).
     */
    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        SavedPurchaseFlowState savedState = savedInstanceState.getParcelable(STATE_SAVED_PURCHASE_FLOW);
        if (savedState == null) {
            return;
        }

        initialFlowType = savedState.getStateMachineFlowType();
        LinkedList<State> savedPath = savedState.getSavedPath();
        // An equal path means the singleton machine survived the recreation (a rotation, say), so
        // the restored fragments already match it. Only a lost path, as after a new process, is
        // rebuilt. The flow type read above is kept either way.
        if (savedPath == null || savedPath.isEmpty() || savedPath.equals(stateMachine.getPathClone())) {
            return;
        }

        restoring = true;
        try {
            if (initialFlowType != null) {
                stateMachine.start(initialFlowType);
            }
            // The path is applied while still restoring, so the onReset for its last state shows
            // nothing; the recreated activity's fragments already display it.
            stateMachine.reset(new LinkedList<>(savedPath));
        } finally {
            restoring = false;
        }
    }

    @Override
    public void saveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_SAVED_PURCHASE_FLOW, getSavedPurchaseFlowState());
    }

    /**
     * Starts the given flow at its first state, which is then shown.
     */
    @Override
    public void processFlowType(StateMachineFlowType stateMachineFlowType) {
        // Null falls back to FilmsFirst, so initialFlowType is never null after this call.
        initialFlowType = stateMachineFlowType != null ? stateMachineFlowType : StateMachineFlowType.FilmsFirst;
        stateMachine.start(initialFlowType);
    }

    @Override
    public SavedPurchaseFlowState getSavedPurchaseFlowState() {
        return new SavedPurchaseFlowState(initialFlowType, stateMachine.getPathClone());
    }

    /**
     * Handles the back key: one state back, or the end of the flow from its first state.
     */
    public void onBackPressed() {
        if (!backEnabled) {
            return;
        }

        LinkedList<State> path = stateMachine.getPathClone();
        // back() needs a state below the current one; from the first state the flow closes.
        if (stateMachine.getCurrentState() == State.NONE || path.size() <= 1) {
            close();
        } else {
            stateMachine.back();
        }
    }

    // region StateChangeListener

    @Override
    public void onNext(State from, Action action, State to) {
        showState(to);
    }

    @Override
    public void onReset(State resettedState) {
        // NONE has no screen, so a reset to it shows nothing.
        if (resettedState != State.NONE) {
            showState(resettedState);
        }
    }

    @Override
    public void onBack(State from, State to) {
        // Unlike the other callbacks, this one checks restoring itself, because reaching NONE
        // would otherwise close the flow during a rebuild.
        if (restoring) {
            return;
        }

        if (to == State.NONE) {
            close();
        } else {
            showState(to);
        }
    }

    @Override
    public void onStart(StateMachineFlowType stateMachineType, State state) {
        showState(state);
    }

    @Override
    public void onHistoryReplaced(State... states) {
        if (states != null && states.length > 0) {
            // Only the newest state of the replaced history is shown.
            showState(states[states.length - 1]);
        }
    }

    // endregion

    private void showState(State state) {
        if (restoring) {
            return;
        }

        saveFlowInOrder(state);

        if (viewNavigation != null) {
            viewNavigation.showFragmentForState(state);
        }
    }

    /**
     * The basket resumes the flow from this; a finished flow leaves nothing to resume.
     */
    private void saveFlowInOrder(State state) {
        // SUCCESS means the order is complete, so the saved flow is cleared rather than left for
        // the basket to resume.
        if (state == State.SUCCESS) {
            orderState.setSavedPurchaseFlowState(null);
        } else {
            orderState.setSavedPurchaseFlowState(getSavedPurchaseFlowState());
        }
    }
}
