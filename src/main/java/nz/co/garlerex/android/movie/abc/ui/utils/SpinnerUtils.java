/*
 * Enables or disables a spinner, dimming it to 40% opacity when disabled.
 */
package nz.co.garlerex.android.movie.abc.ui.utils;

import android.widget.Spinner;

public class SpinnerUtils {

    public static void setEnabledAndAlpha(Spinner spinner, boolean shouldBeEnabled) {
        spinner.setEnabled(shouldBeEnabled);
        spinner.setAlpha(shouldBeEnabled ? 1.0f : 0.4f);
    }
}
