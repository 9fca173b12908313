/*
 * Chooses which injected configuration drives a flow type and reads its starting state. The three
 * configurations are supplied once to the constructor, and every call hands back those same
 * instances. Callers therefore share the same map objects across starts of the same flow.
 */
package nz.co.garlerex.android.movie.abc.statemachine;

import com.google.inject.Inject;

public class StateMachineConfigurationFactory implements IStateMachineConfigurationFactory {

    private final FilmStateMachineConfiguration filmStateMachineConfiguration;
    private final CinemaStateMachineConfiguration cinemaStateMachineConfiguration;
    private final FoodAndDrinkStateMachineConfiguration foodAndDrinkStateMachineConfiguration;


    @Inject
    public StateMachineConfigurationFactory(FilmStateMachineConfiguration filmStateMachineConfiguration,
                                            CinemaStateMachineConfiguration cinemaStateMachineConfiguration,
                                            FoodAndDrinkStateMachineConfiguration foodAndDrinkStateMachineConfiguration) {
        this.filmStateMachineConfiguration = filmStateMachineConfiguration;
        this.cinemaStateMachineConfiguration = cinemaStateMachineConfiguration;
        this.foodAndDrinkStateMachineConfiguration = foodAndDrinkStateMachineConfiguration;
    }

    @Override
    public IStateMachineConfiguration getConfigurationForFlow(StateMachineFlowType stateMachineType) {
        final IStateMachineConfiguration result;
        // FilmsFirst and CinemaSelection share the film configuration, and both food-and-drink
        // types share one configuration. Any other value throws, and a null type throws
        // NullPointerException from the switch itself.
        switch (stateMachineType) {
            case FilmsFirst:
            case CinemaSelection:
                result = filmStateMachineConfiguration;
                break;
            case CinemasFirst:
                result = cinemaStateMachineConfiguration;
                break;

            case FoodAndDrink:
            case FoodAndDrinkExistingBooking:
                result = foodAndDrinkStateMachineConfiguration;
                break;
            default:
                throw new RuntimeException("Unsupported flow type: " + stateMachineType);
        }
        return result;
    }

    @Override
    public State getDefaultInitialStateForFlow(StateMachineFlowType stateMachineType) {
        // For CinemaSelection this yields FILM_LIST, which StateMachineImpl.start replaces with
        // CINEMA_SESSION_SELECTION.
        return getConfigurationForFlow(stateMachineType).getDefaultInitialState();
    }

}
