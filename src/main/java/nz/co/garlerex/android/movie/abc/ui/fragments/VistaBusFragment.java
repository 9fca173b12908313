/*
 * Keeps subclasses subscribed to the injected bus only while started, with a flag that pairs
 * register with unregister.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments;

import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;

import com.google.inject.Inject;

/**
 * Base fragment that is registered on the event bus while it is started, so the @Subscribe
 * methods of subclasses receive events between onStart and onStop (activity results included).
 */
public class VistaBusFragment extends VistaFragment {

    @Inject
    private BusInterface bus;

    /**
     * Guards against registering twice or unregistering a fragment the bus never saw.
     */
    private boolean registered;

    @Override
    public void onStart() {
        super.onStart();
        if (!registered) {
            bus.register(this);
            registered = true;
        }
    }

    @Override
    public void onStop() {
        // Unregistered before the subclasses' onStop work runs, so no event arrives mid-teardown.
        if (registered) {
            bus.unregister(this);
            registered = false;
        }
        super.onStop();
    }
}
