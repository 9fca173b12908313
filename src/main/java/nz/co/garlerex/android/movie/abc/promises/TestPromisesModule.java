/*
 * Rebinds both of the parent's bindings without calling super, so a SameThreadExecutorService
 * replaces the cached thread pool and that pool is never created.
 */
package nz.co.garlerex.android.movie.abc.promises;

import java.util.concurrent.ExecutorService;

import org.jdeferred.DeferredManager;

public class TestPromisesModule extends PromisesModule {

    @Override
    protected void configure() {
        bind(DeferredManager.class).to(ConfigurableDeferredManager.class);
        bind(ExecutorService.class).toInstance(new SameThreadExecutorService());
    }
}
