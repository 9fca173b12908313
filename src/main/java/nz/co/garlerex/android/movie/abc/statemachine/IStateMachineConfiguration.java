package nz.co.garlerex.android.movie.abc.statemachine;

import java.util.HashMap;

/**
 * Supplies a flow's state-to-configuration map and its starting state.
 */
public interface IStateMachineConfiguration {

    HashMap<State, StateConfiguration> getConfiguration();

    State getDefaultInitialState();

}
