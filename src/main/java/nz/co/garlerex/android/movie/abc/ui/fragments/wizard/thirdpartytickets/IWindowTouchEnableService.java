/*
 * Declares switching window touch on or off, with an overload that takes a second flag.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

public interface IWindowTouchEnableService {
    void setWindowTouchEnabled(boolean enabled);

    void setWindowTouchEnabled(boolean enabled, boolean waitForInvokingActionsToEnd);
}
