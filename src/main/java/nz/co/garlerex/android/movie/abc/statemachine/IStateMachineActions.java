/*
 * next resolves asynchronously with the new state, while back and start return it directly.
 */
package nz.co.garlerex.android.movie.abc.statemachine;

import org.jdeferred.Promise;

public interface IStateMachineActions {
    Promise<State, String, Progress> next(Action succeeded);

    State back();

    State start(StateMachineFlowType stateMachineType);

    State start(StateMachineFlowType stateMachineType, State state);
}
