/*
 * An Otto event bus that logs every post and always delivers events on the Android main thread. A
 * post from the main thread is dispatched at once. A post from any other thread is queued on a
 * main-looper Handler and delivered later, after post has already returned.
 */
package nz.co.garlerex.android.movie.abc.eventbus;

import android.os.Handler;
import android.os.Looper;

import nz.co.garlerex.android.movie.abc.service.tasks.notifications.SimpleNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;

import com.squareup.otto.Bus;
import unnamed.Logger2;

class MainThreadBus extends Bus {

    /**
     * Bound to the main looper at construction, so queued runnables run on the main thread
     * whichever thread created the bus.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void post(final Object o) {

        // Notification events are logged through their toString. Any other event logs only its
        // class name, for example "Event posted: BackPressedEvent".
        Logger2.log("Event posted: %s", o instanceof SimpleNotification || o instanceof TaskNotification ?
                o.toString() : o.getClass().getSimpleName()
        );

        // When already on the main thread, subscribers run synchronously inside this call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(o);
        }
        else {
            // deliver on the main thread
            mHandler.post(new Runnable() {
                public void run() {
                    // Qualified super reaches Otto's own post. Calling post here would run this
                    // override again, logging the event a second time.
                    MainThreadBus.super.post(o);
                }
            });
        }
    }

}
