/*
 * Sets an activity's requested orientation, either from the UI flow setting or from a constant the
 * caller supplies. The setting gives sensor-driven rotation when enabled and fixed portrait
 * otherwise.
 */
package nz.co.garlerex.android.movie.abc.ui.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;

import com.google.inject.Inject;

public class RotationManager {

    private static final String TAG = "RotationManager";

    /**
     * Field-injected, so this is null unless the injector created or injected this object.
     */
    @Inject
    private UiFlowSettings mUiFlowSettings;

    public void setRequestedOrientationFromSettings(Activity activity) {
        final int orientation = mUiFlowSettings.getRotationEnabled() ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        activity.setRequestedOrientation(orientation);
    }

    public void setRequestedOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
