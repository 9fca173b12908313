/*
 * Logs the simple class name of each activity through Logger2 when it is created, resumed or
 * destroyed. The other lifecycle callbacks are empty, so starts, pauses, stops and state saves
 * produce no log line.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import unnamed.Logger2;

/**
 * Activity lifecycle callbacks that the application registers at start; they log each activity's
 * creation, resumption and destruction.
 */
public class VistaActivityLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getSimpleName gives the class name without its package, so two activities with the same
        // name in different packages log the same text.
        Logger2.log("Activity created %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger2.log("Activity resumed %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger2.log("Activity destroyed %s", activity.getClass().getSimpleName());
    }
}
