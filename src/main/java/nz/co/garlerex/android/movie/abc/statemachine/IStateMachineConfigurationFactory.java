package nz.co.garlerex.android.movie.abc.statemachine;

/**
 * Maps a flow type to its configuration and that configuration's starting state.
 */
public interface IStateMachineConfigurationFactory {

    IStateMachineConfiguration getConfigurationForFlow(StateMachineFlowType stateMachineType);

    State getDefaultInitialStateForFlow(StateMachineFlowType stateMachineType);
}
