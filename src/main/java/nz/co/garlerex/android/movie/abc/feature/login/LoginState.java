/*
 * Login states; LoginStateController permits only certain moves between them.
 */
package nz.co.garlerex.android.movie.abc.feature.login;

public enum LoginState {
    INITIAL,
    LOGIN_ATTEMPT,
    SIGN_UP_ATTEMPT,
    NOT_LOGGED_IN,
    LOGGED_IN
}
