/*
 * Navigation contract: show the fragment for a given state, or close.
 */
package nz.co.garlerex.android.movie.abc.purchaseflow;

import nz.co.garlerex.android.movie.abc.statemachine.State;

public interface IViewNavigation {

    void showFragmentForState(State state);

    void close();
}
