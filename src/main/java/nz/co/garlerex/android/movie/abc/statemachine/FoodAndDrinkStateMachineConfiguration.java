/*
 * Builds the state graph for the food-and-drink flow, starting at CINEMA_LIST_CONCESSIONS. Three
 * decision transitions from the injected factory guard the branching states: a cinema leads either
 * straight to the concession grid or to the concession options, and the options lead either to the
 * grid or to session selection. Session selection is the only state keyed by all three actions.
 * After it, fixed successors carry the path through the grid, SUMMARY and PAYMENT_LIST to SUCCESS.
 */
package nz.co.garlerex.android.movie.abc.statemachine;

import java.util.HashMap;

import nz.co.garlerex.android.movie.abc.statemachine.transitions.Logic;
import nz.co.garlerex.android.movie.abc.statemachine.transitions.Transition;

import com.google.inject.Inject;
import com.google.common.collect.Table;
import com.google.common.collect.HashBasedTable;

public class FoodAndDrinkStateMachineConfiguration implements IStateMachineConfiguration {

    public static final String TAG = FoodAndDrinkStateMachineConfiguration.class.getSimpleName();

    private final HashMap<State, StateConfiguration> config;

    @Inject
    public FoodAndDrinkStateMachineConfiguration(TransitionFactory transitionFactory) {
        config = new HashMap<>();

        // These decisions differ from the ones the film and cinema flows use; they concern pickup
        // and existing bookings.
        final Transition isPickupSelected = transitionFactory.create(Decision.IS_CONCESSION_LIST_OPTIONS_PICKUP_SELECTED);
        final Transition isPickupOnly = transitionFactory.create(Decision.IS_FOOD_AND_DRINK_MODE_PICKUP_ONLY);
        final Transition isDeliveryToExistingBooking = transitionFactory.create(Decision.IS_FOOD_AND_DRINK_MODE_WITH_DELIVERY_TO_EXISTING_BOOKING);

        HashBasedTable<State, Action, Transition> noneTransition = HashBasedTable.create();
        add(new StateConfiguration(State.NONE, noneTransition));

        // Pickup-only sends CONTINUE straight to the grid, and otherwise the concession options
        // come first.
        Table<State, Action, Transition> cinemaListTransitions = HashBasedTable.create();
        cinemaListTransitions.put(State.CONCESSION_GRID, Action.CONTINUE, isPickupOnly);
        cinemaListTransitions.put(State.CONCESSION_LIST_OPTIONS, Action.CONTINUE, Logic.not(isPickupOnly));

        add(new StateConfiguration(State.CINEMA_LIST_CONCESSIONS, cinemaListTransitions));


        // The second guard is the exact negation of the first, so one target holds. For example,
        // pickup not selected with delivery to an existing booking gives CONCESSION_GRID, and both
        // false gives FILM_SESSION_SELECTION.
        Table<State, Action, Transition> concessionListOptionsTransitions = HashBasedTable.create();
        concessionListOptionsTransitions.put(State.CONCESSION_GRID, Action.CONTINUE, Logic.or(isPickupSelected, isDeliveryToExistingBooking));
        concessionListOptionsTransitions.put(State.FILM_SESSION_SELECTION, Action.CONTINUE, Logic.and(Logic.not(isPickupSelected), Logic.not(isDeliveryToExistingBooking)));
        add(new StateConfiguration(State.CONCESSION_LIST_OPTIONS, concessionListOptionsTransitions));

        // Each action has its own single target here, so the chosen action picks the destination.
        Table<State, Action, Transition> filmSessionSelectionTransitions = HashBasedTable.create();
        filmSessionSelectionTransitions.put(State.SEAT_SELECTION, Action.CONTINUE, Logic.allow());
        filmSessionSelectionTransitions.put(State.CONCESSION_GRID, Action.ALTERNATE, Logic.allow());
        filmSessionSelectionTransitions.put(State.CINEMA_LIST_CONCESSIONS, Action.FALLBACK, Logic.allow());
        add(new StateConfiguration(State.FILM_SESSION_SELECTION, filmSessionSelectionTransitions));

        // Here seat selection has a fixed successor, whereas in the film and cinema flows it
        // branches on concessions.
        add(new StateConfiguration(State.SEAT_SELECTION, State.CONCESSION_GRID));
        add(new StateConfiguration(State.CONCESSION_GRID, State.SUMMARY));
        add(new StateConfiguration(State.SUMMARY, State.PAYMENT_LIST));
        add(new StateConfiguration(State.PAYMENT_LIST, State.SUCCESS));
    }

    private void add(StateConfiguration stateConfiguration) {
        config.put(stateConfiguration.state, stateConfiguration);
    }

    @Override
    public HashMap<State, StateConfiguration> getConfiguration() {
        return config;
    }

    @Override
    public State getDefaultInitialState() {
        return State.CINEMA_LIST_CONCESSIONS;
    }
}
