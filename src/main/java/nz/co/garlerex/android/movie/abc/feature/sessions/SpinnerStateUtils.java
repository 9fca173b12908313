/*
 * Maps a load option to the spinner mode shown while loading: CACHED and RETRY show LOADING,
 * PULL_TO_RELOAD shows PULLING_TO_RELOAD.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import nz.co.garlerex.android.movie.abc.observables.ObservableField;

public class SpinnerStateUtils {
    public static void setSpinnerStateBasedOnLoadOption(ObservableField<SpinnerState> spinnerState, LoadOption loadOption) {
        switch (loadOption) {
            case CACHED:
            case RETRY:
                spinnerState.set(SpinnerState.LOADING); break;

            case PULL_TO_RELOAD:
                spinnerState.set(SpinnerState.PULLING_TO_RELOAD); break;

            // Any other value leaves the state unchanged; a null option throws
            // NullPointerException at the switch.
            default: {}
        }
    }
}
