package nz.co.garlerex.android.movie.abc.statemachine;

public enum StateMachineFlowType {
    /**
     * Select a film, then a session which leads you to the ticket list
     */
    FilmsFirst,
    /**
     * Select a cinema, then a session which leads you to the ticket list
     */
    CinemasFirst,
    /**
     * Select a cinema for food and drink, then continue to the concession options
     */
    FoodAndDrink,

    /**
     * Uses the food and drink configuration; its rules branch on existing booking delivery.
     */
    FoodAndDrinkExistingBooking,

    // Film flow started at the cinema session selection
    CinemaSelection
}
