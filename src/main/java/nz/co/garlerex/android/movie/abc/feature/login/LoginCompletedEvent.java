/*
 * Carries an int source, set once by the constructor and exposed read-only.
 */
package nz.co.garlerex.android.movie.abc.feature.login;

public class LoginCompletedEvent {
    private final int mSource;

    public LoginCompletedEvent(final int source) {
        mSource = source;
    }

    public int getSource() {
        return mSource;
    }
}
