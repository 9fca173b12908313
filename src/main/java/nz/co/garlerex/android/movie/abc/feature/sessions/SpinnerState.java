/*
 * Spinner display modes: none, the ordinary loading indicator, or the pull-to-reload indicator.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

public enum SpinnerState {
    HIDDEN,
    LOADING,
    PULLING_TO_RELOAD
}
