/*
 * Turns per-activity lifecycle callbacks into app-wide foreground and background events. init
 * registers once with the Application. onActivityResumed switches to foreground at once, while
 * onActivityPaused only schedules a delayed check on the main thread, which a following resume
 * cancels. The foreground and paused flags and the pending check are shared by these callbacks,
 * which all run on the main thread.
 */
package nz.co.garlerex.android.movie.abc.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app as a whole comes to the foreground (an activity resumes while none
 * was) and goes to the background (no activity resumes shortly after the last one paused).
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    /**
     * Time allowed between one activity pausing and the next resuming before the app counts as
     * in the background.
     */
    private static final long CHECK_DELAY_MS = 500;

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Copy-on-write, so a listener can add or remove listeners from inside a callback while the
     * loop iterates.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean foreground;
    /**
     * Starts paused and not in the foreground, so the first resume reports onBecameForeground.
     */
    private boolean paused = true;
    private Runnable check;
    private Application application;

    public void init(Application application) {
        // Only the first Application is kept, and later calls do nothing, so the callbacks are
        // never registered twice.
        if (this.application == null) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;

        // Cancels a pending background check, because switching activities pauses one and resumes
        // the next and must not count as background. Example: A pauses and B resumes 200 ms later,
        // so the check is dropped and no listener hears anything.
        if (check != null) {
            handler.removeCallbacks(check);
            check = null;
        }

        if (wasBackground) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        // Only one check is pending at a time; a new pause replaces the earlier one.
        if (check != null) {
            handler.removeCallbacks(check);
        }

        check = new Runnable() {
            @Override
            public void run() {
                // Both flags are read again when the check runs, because a resume may have come
                // during the delay.
                if (foreground && paused) {
                    foreground = false;
                    for (Listener listener : listeners) {
                        listener.onBecameBackground();
                    }
                }
            }
        };
        handler.postDelayed(check, CHECK_DELAY_MS);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
