/*
 * Adds state inspection, path history, resets and listener registration to the navigation actions.
 */
package nz.co.garlerex.android.movie.abc.statemachine;

import java.util.LinkedList;

public interface IStateMachine extends IStateMachineActions {
    State getCurrentState();

    void reset(State state);

    void reset();

    void addListener(StateChangeListener stateChangeListener);

    void removeListener(StateChangeListener stateChangeListener);

    LinkedList<State> getPathClone();

    public void reset(LinkedList<State> states);
}
