package nz.co.garlerex.android.movie.abc.ui.fragments;

import android.support.v4.app.Fragment;

import java.util.HashSet;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.observables.Event;
import nz.co.garlerex.android.movie.abc.observables.Event.Listener;

import android.databinding.Observable;
import android.databinding.Observable.OnPropertyChangedCallback;

/**
 * The subscriber fragment implements a generic mechanism for any extending <a>Fragment</a> to flexibly
 * observe changes from within the model, for event listening
 * any instances given are automatically unsubscribed to in onStop.
 * Subscribing will automatically unsubscribe in the {@link #onStop()} lifecycle
 * method.
 */
public abstract class SubscriberFragment extends Fragment {
    /**
     * A set, so the same field and callback pair is recorded once per Subscription object;
     * Subscription has no equals, so repeated subscribes each get an entry.
     */
    private Set<Subscription> subscriptions = new HashSet<>();

    /**
     * Given a {@link Observable} (may be an Event) will subscribe to it's changed events
     * until automatically unsubscribed on onStop.
     *
     * @param field    The observable that has {@link OnPropertyChangedCallback}
     *                 invoked.
     * @param callback The callback handler for {@link OnPropertyChangedCallback}.
     */
    protected final void subscribeTo(Observable field, OnPropertyChangedCallback callback) {
        field.addOnPropertyChangedCallback(callback);
        subscriptions.add(new Subscription(field, callback));
    }

    /**
     * Wraps the listener so every change notification on the event passes the event's current
     * value to it.
     */
    protected final <T> void on(final Event<T> event, final Listener<T> listener) {
        OnPropertyChangedCallback callback = new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                final T verifyDto = event.get();
                listener.onEvent(verifyDto);
            }
        };
        event.addOnPropertyChangedCallback(callback);
        subscriptions.add(new Subscription(event, callback));
    }

    @Override
    public void onStop() {
        super.onStop();

        // Every callback added through subscribeTo or on is removed here, so subscriptions made
        // before onStop must be made again, for example in onStart, to keep receiving changes.
        for (Subscription subscription : subscriptions) {
            subscription.field.removeOnPropertyChangedCallback(subscription.callback);
        }

        // Cleared so that removal is not repeated on the next onStop.
        subscriptions.clear();
    }

    static class Subscription {
        final Observable                field;
        final OnPropertyChangedCallback callback;

        Subscription(Observable field, OnPropertyChangedCallback callback) {
            this.field = field;
            this.callback = callback;
        }
    }
}
