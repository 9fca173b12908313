package nz.co.garlerex.android.movie.abc.statemachine;

/**
 * Callbacks told about moves, resets, back steps, starts and replaced history, each with the
 * states involved.
 */
public interface StateChangeListener {

    void onNext(State from, Action action, State to);

    void onReset(State resettedState);

    void onBack(State from, State to);

    void onStart(StateMachineFlowType stateMachineType, State state);

	void onHistoryReplaced(State ...states);
}
