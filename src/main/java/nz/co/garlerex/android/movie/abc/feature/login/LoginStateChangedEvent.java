/*
 * Carries the login state reached after a change; LoginStateController posts it on the bus.
 */
package nz.co.garlerex.android.movie.abc.feature.login;

public class LoginStateChangedEvent {
    private LoginState mNewState;

    public LoginStateChangedEvent(LoginState newState) {
        mNewState = newState;
    }

    public LoginState getNewState() {
        return mNewState;
    }
}
