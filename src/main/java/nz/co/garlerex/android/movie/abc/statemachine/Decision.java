package nz.co.garlerex.android.movie.abc.statemachine;

/**
 * Named conditions a TransitionFactory turns into Transitions; the description is also what
 * toString returns.
 */
public enum Decision {
    USE_SEAT_SELECTION("Seat Selection"),
    HAS_CONCESSIONS("Has Concessions"),
    HAS_FILM_SELECTED("Has Film Selected"),
    IS_CONCESSION_LIST_OPTIONS_PICKUP_SELECTED("Is Pickup Selected"),
    IS_FOOD_AND_DRINK_MODE_PICKUP_ONLY("Is Pickup Only"),
    REQUIRES_PICKUP_OR_DELIVERY_SELECTION("Requires Pickup or Delivery"),
    IS_FOOD_AND_DRINK_MODE_WITH_DELIVERY_TO_EXISTING_BOOKING("Delivery to Existing Booking");

    private final String description;

    Decision(String description) {
        this.description = description;
    }

    /**
     * Compares against the description, not the enum name.
     */
    public boolean equalsName(String otherName) {
        return description.equals(otherName);
    }

    @Override
    public String toString() {
        return this.description;
    }
}
