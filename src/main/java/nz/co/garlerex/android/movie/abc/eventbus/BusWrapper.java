/*
 * Forwards register, unregister and post straight to one MainThreadBus instance, which Guice's
 * Singleton scope makes shared by every class injected with this wrapper from one injector.
 */
package nz.co.garlerex.android.movie.abc.eventbus;

import com.google.inject.Singleton;

/**
 * The app's event bus: an Otto bus that delivers every event on the main thread.
 */
@Singleton
public class BusWrapper implements BusInterface {

    private final MainThreadBus bus = new MainThreadBus();

    @Override
    public void register(Object target) {
        bus.register(target);
    }

    @Override
    public void unregister(Object target) {
        bus.unregister(target);
    }

    @Override
    public void post(Object target) {
        bus.post(target);
    }
}
