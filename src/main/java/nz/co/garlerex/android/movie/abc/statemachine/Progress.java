package nz.co.garlerex.android.movie.abc.statemachine;

/**
 * Progress values carried by the promises that next returns.
 */
public enum Progress {
    INITIAL, NETWORK, DONE
}
