/*
 * View model contract for the purchase flow's state machine. It exposes the machine's actions and
 * current state, the back-navigation settings, the initial flow type, and resets to either a fresh
 * path or a given path. It extends the saved-state provider and adds Bundle save and restore
 * methods.
 */
package nz.co.garlerex.android.movie.abc.purchaseflow;

import android.os.Bundle;

import java.util.LinkedList;

import nz.co.garlerex.android.movie.abc.statemachine.IStateMachineActions;
import nz.co.garlerex.android.movie.abc.statemachine.State;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineFlowType;

public interface IPurchaseFlowViewModel extends ISavedPurchaseFlowStateProvider {

    IStateMachineActions getStateMachineActions();

    State getCurrentState();

    boolean isBackEnabled();

    void setBackEnabled(boolean backEnabled);

    boolean shouldShowBackArrowForToolbar();

    void close();

    void setInitialStateAction(StateMachineFlowType cinemaContext);

    void setStateMachineListener();

    StateMachineFlowType getInitialFlowType();

    void reset();

    void reset(LinkedList<State> currentPath);

    void restoreInstanceState(Bundle savedInstanceType);

    void saveInstanceState(Bundle outState);

    void processFlowType(StateMachineFlowType stateMachineFlowType);

}
