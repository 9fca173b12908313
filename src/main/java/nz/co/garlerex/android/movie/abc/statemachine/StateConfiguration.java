package nz.co.garlerex.android.movie.abc.statemachine;

import nz.co.garlerex.android.movie.abc.statemachine.transitions.Transition;

import com.google.common.collect.Table;

/**
 * Either nextState or transitions is set, never both, as the public constructors enforce.
 */
public class StateConfiguration {
    // the state this StateConfiguration is associated with
    public final State state;

    // if an action will result in a definite State, it is mapped to this field
    public final State nextState;

    // rules keyed by target state and action, used when nextState is null;
    // exactly one rule for the given action is expected to allow the transition
    public final Table<State, Action, Transition> transitions;

    public StateConfiguration(State state, State nextState) {
        this(state, nextState, null);
    }

    public StateConfiguration(State state,
                              Table<State, Action, Transition> transitions) {
        this(state, null, transitions);
    }

    private StateConfiguration(State state, State nextState,
                               Table<State, Action, Transition> transitions) {
        this.state = state;
        this.nextState = nextState;
        this.transitions = transitions;
    }
}
