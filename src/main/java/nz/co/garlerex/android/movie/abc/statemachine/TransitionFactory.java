/*
 * Turns a Decision into a Transition that configurations place in rule tables.
 */
package nz.co.garlerex.android.movie.abc.statemachine;

import nz.co.garlerex.android.movie.abc.statemachine.transitions.Transition;

public interface TransitionFactory {
    Transition create(Decision decision);
}
