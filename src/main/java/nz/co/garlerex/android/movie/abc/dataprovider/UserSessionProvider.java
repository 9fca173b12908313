/*
 * Contract for reading the current user session id and resetting that session.
 */
package nz.co.garlerex.android.movie.abc.dataprovider;

public interface UserSessionProvider {
    public String getUserSessionId();

    public void resetUserSession();
}
