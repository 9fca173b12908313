/*
 * Shows or hides the activity's framework action bar, and does nothing when the activity is null
 * or has no action bar.
 */
package nz.co.garlerex.android.movie.abc.utils;

import android.app.ActionBar;
import android.app.Activity;

public class ActionBarUtils {

    public static void showOrHideActionBar(Activity activity, boolean hide) {
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                if (hide) {
                    actionBar.hide();
                } else {
                    actionBar.show();
                }
            }
        }
    }
}
