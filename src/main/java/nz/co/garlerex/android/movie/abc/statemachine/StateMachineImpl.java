package nz.co.garlerex.android.movie.abc.statemachine;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.statemachine.transitions.Transition;

import org.jdeferred.Deferred;
import org.jdeferred.DeferredManager;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import com.google.inject.Inject;

/**
 * State machine transition flow
 * <p>
 * 1. Read config. Determines if there is a direct successor state OR transition table.
 * 2. For a transition table, evaluate the rules for the given action.
 * 3. On success, move state to the successor or the corresponding destination.
 * 4. If a rule fails, remain at the current state.
 * 5. back() returns to the previous state on the path.
 * <p/>
 * Action can be one of the following:
 * Action.CONTINUE, Action.FALLBACK, Action.ALTERNATE
 */


public class StateMachineImpl implements IStateMachine {

    private final IStateMachineConfigurationFactory stateMachineConfigurationFactory;
    private Map<State, StateConfiguration> config;

    private State currentState;
    private final LinkedList<State> path;
    private final LinkedList<StateChangeListener> listeners;
    private DeferredManager deferredManager;

    @Inject
    public StateMachineImpl(IStateMachineConfigurationFactory stateMachineConfigurationFactory, DeferredManager deferredManager) {
        this.stateMachineConfigurationFactory = stateMachineConfigurationFactory;
        this.deferredManager = deferredManager;
        // path is used as a stack to support going back.
        path = new LinkedList<>();
        listeners = new LinkedList<>();
        // The path starts with NONE; back() never pops its first state, so popState never
        // empties it.
        pushState(State.NONE);
    }

    @Override
    public Promise<State, String, Progress> next(final Action action) {
        // Get config.
        final StateConfiguration stateConfiguration = config.get(currentState);

        // direct successor state.
        final Deferred<State, String, Progress> deferred = new DeferredObject<>();
        // A direct successor resolves at once and ignores which action was given.
        if (stateConfiguration.nextState != null) {
            State nextState = stateConfiguration.nextState;
            actionTo(action, nextState);
            deferred.resolve(nextState);
            return deferred.promise();
        }

        // get the rule set associated with the action
        Map<State, Transition> stateTransitions = stateConfiguration.transitions.column(action);
        return transition(stateTransitions, action, deferred);
    }

    @Override
    public State back() {
        State ret = currentState;
        // NONE, or the first state on the path, is the root; popping it would leave the path empty.
        if (currentState == State.NONE || path.size() <= 1) {
            // nowhere to go back to from State None.
            return ret;
        }

        // pop the last state.
        State last = popState();
        // Listeners see the popped state and the state now current.
        if (listeners != null) {
            for (StateChangeListener listener : listeners) {
                listener.onBack(last, currentState);
            }
        }
        ret = currentState;

        // return the current state after the pop.
        return ret;
    }

    @Override
    public State start(StateMachineFlowType stateMachineType) {
        final State defaultInitialState = stateMachineConfigurationFactory.getDefaultInitialStateForFlow(stateMachineType);
        // CinemaSelection uses the film configuration but starts at session selection, not at the
        // film list.
        State initialState = stateMachineType == StateMachineFlowType.CinemaSelection ?
                State.CINEMA_SESSION_SELECTION : defaultInitialState;
        return start(stateMachineType, initialState);
    }

    @Override
    public State start(StateMachineFlowType stateMachineType, State initialState) {
        final IStateMachineConfiguration stateMachineConfiguration = stateMachineConfigurationFactory.getConfigurationForFlow(stateMachineType);
        // Loaded before reset() so the new flow's graph is in place when listeners hear onStart.
        config = stateMachineConfiguration.getConfiguration();

        // Path becomes NONE, then the initial state, so back() from it returns to NONE.
        reset();
        State ret = initialState;
        pushState(ret);
        if (listeners != null) {
            for (StateChangeListener listener : listeners) {
                listener.onStart(stateMachineType, ret);
            }
        }

        return ret;
    }

    @Override
    public State getCurrentState() {
        return currentState;
    }

    @Override
    public void reset(State state) {
        path.clear();
        pushState(state);
        if (listeners != null) {
            for (StateChangeListener listener : listeners) {
                listener.onReset(state);
            }
        }
    }

    /*
     * Replaces the current path with the given states; the last one becomes the current state.
     * Throws if the list is empty.
     */
    @Override
    public void reset(LinkedList<State> states) {
        if (states.isEmpty()) {
            throw new IllegalStateException("Trying to populate path with empty List<State>");
        }

        // A single state goes through reset(State), keeping the same path and listener behaviour.
        if (states.size() == 1) {
            //There was only 1 state and we use it to set the current machine state
            reset(states.get(0));
        } else {
            // Unlike reset(State), NONE is not added, so back() stops at the first state given.
            path.clear();
            path.addAll(states);

            currentState = states.get(states.size() - 1);
            if (listeners != null) {
                for (StateChangeListener listener : listeners) {
                    listener.onReset(currentState);
                }
            }
        }
    }

    @Override
    public void reset() {
        reset(State.NONE);
    }

    @Override
    public void addListener(StateChangeListener stateChangeListener) {
        //avoid adding the same listener twice or more
        boolean contains = listeners.contains(stateChangeListener);
        if (!contains) {
            listeners.add(stateChangeListener);
        }
    }

    @Override
    public void removeListener(StateChangeListener stateChangeListener) {
        listeners.remove(stateChangeListener);
    }

    public LinkedList<State> getPath() {
        // Returns the live list; changes affect back() and the current state.
        return path;
    }

    @Override
    public LinkedList<State> getPathClone() {
        return (LinkedList<State>) path.clone();
    }

    private void pushState(State state) {
        currentState = state;
        path.add(currentState);
    }

    // pop the last state
    private State popState() {
        // remove the current state
        State ret = path.removeLast();
        currentState = path.getLast();
        return ret;
    }

    private void actionTo(Action action, State end) {
        State start = currentState;

        pushState(end);
        if (listeners != null) {
            for (StateChangeListener listener : listeners) {
                listener.onNext(start, action, end);
            }
        }
    }

    // If none is allowed, the returned promise stays pending.
    // If exactly one is allowed, transition to that state.
    // If more than one is allowed, the first one transitions and the others throw.
    private Promise<State, String, Progress> transition(Map<State, Transition> stateTransitions, final Action action,
                                                        final Deferred<State, String, Progress> deferred) {

        List<Promise<Boolean, String, Progress>> promises = new ArrayList<>();
        for (final State state : stateTransitions.keySet()) {
            Transition trx = stateTransitions.get(state);

            if (trx != null) {
                Promise<Boolean, String, Progress> isAllowedPromise = trx.isAllowed();

                promises.add(isAllowedPromise.then((isAllowed) -> {
                    if (isAllowed) {
                        // The first allowed rule wins; a later one throws inside its callback.
                        if (deferred.isPending()) {
                            actionTo(action, state);
                            deferred.resolve(state);
                        } else {
                            throw new IllegalStateException("More than one transitions is allowed from " + currentState.name());
                        }
                    }
                }));
            }
        }

        Promise[] allPromises = promises.toArray(new Promise[promises.size()]);
        // Any rule's rejection rejects the result; its reject value is cast to String.
        deferredManager.when(allPromises).fail(rejection -> deferred.reject((String) rejection.getReject()));
        return deferred.promise();
    }
}
