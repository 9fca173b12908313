/*
 * A pushed fragment implementing this names the login state that LoginStateController should move
 * to.
 */
package nz.co.garlerex.android.movie.abc.feature.login;

public interface ChangesLoginState {
    LoginState getNewState();
}
