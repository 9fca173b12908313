/*
 * Builds the state graph for the cinema-first booking flow, which starts at CINEMA_LIST. Each
 * State maps either to a fixed successor or to a table of guarded transitions keyed by target
 * state and Action. The constructor gets three decision transitions once from the injected factory
 * and combines them with Logic.and and Logic.not, so that the targets out of a branching state
 * have exclusive guards for CONTINUE. The finished map is returned as is by getConfiguration.
 */
package nz.co.garlerex.android.movie.abc.statemachine;

import java.util.HashMap;

import nz.co.garlerex.android.movie.abc.statemachine.transitions.Logic;
import nz.co.garlerex.android.movie.abc.statemachine.transitions.Transition;

import com.google.inject.Inject;
import com.google.common.collect.Table;
import com.google.common.collect.HashBasedTable;

public class CinemaStateMachineConfiguration implements IStateMachineConfiguration {
    public static final String TAG = "CinemaStateMachineConfiguration";

    private final HashMap<State, StateConfiguration> config;

    @Inject
    public CinemaStateMachineConfiguration(TransitionFactory transitionFactory) {
        config = new HashMap<>();

        // Each Decision becomes one Transition that several rules below share, including the
        // negated forms.
        final Transition foodAndDrinkMode = transitionFactory.create(Decision.HAS_CONCESSIONS);
        final Transition seatSelectionMode = transitionFactory.create(Decision.USE_SEAT_SELECTION);
        final Transition isDeliveryMode = transitionFactory.create(Decision.REQUIRES_PICKUP_OR_DELIVERY_SELECTION);

        // NONE gets an empty table, so a next call from NONE finds no rule for any action.
        HashBasedTable<State, Action, Transition> noneTransitions = HashBasedTable.create();
        add(new StateConfiguration(State.NONE, noneTransitions));
        add(new StateConfiguration(State.FILM_LIST, State.CINEMA_SESSION_SELECTION));
        add(new StateConfiguration(State.CINEMA_SESSION_SELECTION, State.TICKET_LIST));
        add(new StateConfiguration(State.CINEMA_LIST, State.FILM_SESSION_SELECTION));
        add(new StateConfiguration(State.FILM_SESSION_SELECTION, State.TICKET_LIST));

        // From TICKET_LIST, CONTINUE goes to seat selection when it is used, otherwise to the grid
        // when concessions exist, otherwise to SUMMARY. For example, no seat selection with
        // concessions gives CONCESSION_GRID.
        Table<State, Action, Transition> ticketListTransitions = HashBasedTable.create();
        ticketListTransitions.put(State.SEAT_SELECTION, Action.CONTINUE, seatSelectionMode);
        ticketListTransitions.put(State.CONCESSION_GRID, Action.CONTINUE, Logic.and(Logic.not(seatSelectionMode), foodAndDrinkMode));
        ticketListTransitions.put(State.SUMMARY, Action.CONTINUE, Logic.and(Logic.not(seatSelectionMode), Logic.not(foodAndDrinkMode)));
        add(new StateConfiguration(State.TICKET_LIST, ticketListTransitions));

        // After seats, only the concession check is left: CONCESSION_GRID if it allows, SUMMARY if
        // not.
        Table<State, Action, Transition> seatTicketListTransitions = HashBasedTable.create();
        seatTicketListTransitions.put(State.CONCESSION_GRID, Action.CONTINUE, foodAndDrinkMode);
        seatTicketListTransitions.put(State.SUMMARY, Action.CONTINUE, Logic.not(foodAndDrinkMode));

        // The grid leads to delivery options only when a pickup-or-delivery choice is required,
        // and otherwise goes straight to SUMMARY.
        Table<State, Action, Transition> foodAndDrinkModeTransitions = HashBasedTable.create();
        foodAndDrinkModeTransitions.put(State.CONCESSION_DELIVERY_OPTIONS, Action.CONTINUE, isDeliveryMode);
        foodAndDrinkModeTransitions.put(State.SUMMARY, Action.CONTINUE, Logic.not(isDeliveryMode));

        add(new StateConfiguration(State.SEAT_SELECTION, seatTicketListTransitions));
        add(new StateConfiguration(State.CINEMA_LIST_CONCESSIONS, State.CONCESSION_GRID));
        add(new StateConfiguration(State.CONCESSION_GRID, foodAndDrinkModeTransitions));
        // A fixed successor means next moves without evaluating any rule.
        add(new StateConfiguration(State.CONCESSION_DELIVERY_OPTIONS, State.SUMMARY));

        add(new StateConfiguration(State.SUMMARY, State.PAYMENT_LIST));
        add(new StateConfiguration(State.PAYMENT_LIST, State.SUCCESS));
    }

    /**
     * Keyed by the configuration's own state, so a later add for the same state replaces the
     * earlier one.
     */
    private void add(StateConfiguration stateConfiguration) {
        config.put(stateConfiguration.state, stateConfiguration);
    }

    @Override
    public HashMap<State, StateConfiguration> getConfiguration() {
        return config;
    }

    @Override
    public State getDefaultInitialState() {
        return State.CINEMA_LIST;
    }
}
