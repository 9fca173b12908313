/*
 * Actions that key each transition rule; the food-and-drink flow uses all three.
 */
package nz.co.garlerex.android.movie.abc.statemachine;

public enum Action {
    CONTINUE, FALLBACK, ALTERNATE
}
