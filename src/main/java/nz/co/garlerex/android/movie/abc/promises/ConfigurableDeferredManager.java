/*
 * Guice builds this jdeferred DefaultDeferredManager with whichever ExecutorService is bound, and
 * every task the manager runs in the background goes to that executor.
 */
package nz.co.garlerex.android.movie.abc.promises;

import com.google.inject.Inject;

import java.util.concurrent.ExecutorService;

import org.jdeferred.impl.DefaultDeferredManager;

/**
 * The app's deferred manager, running its background work on the bound executor (a thread pool in
 * the app, the calling thread in tests).
 */
public class ConfigurableDeferredManager extends DefaultDeferredManager {

    @Inject
    public ConfigurableDeferredManager(final ExecutorService executorService) {
        super(executorService);
    }
}
