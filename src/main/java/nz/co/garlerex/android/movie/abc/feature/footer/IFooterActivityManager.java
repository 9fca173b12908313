/*
 * Shows or clears an activity's footer; each call reports whether the container changed.
 */
package nz.co.garlerex.android.movie.abc.feature.footer;

import android.app.Activity;

public interface IFooterActivityManager {
    boolean displayFooter(Activity activity, IFooter footer);
    boolean clearFooter(Activity activity);
}
