/*
 * Guice bindings for promises: DeferredManager resolves to ConfigurableDeferredManager, and every
 * injected ExecutorService is one cached thread pool created when configure runs.
 */
package nz.co.garlerex.android.movie.abc.promises;

import com.google.inject.AbstractModule;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jdeferred.DeferredManager;

public class PromisesModule extends AbstractModule {


    @Override
    protected void configure() {
        bind(DeferredManager.class).to(ConfigurableDeferredManager.class);
        bind(ExecutorService.class).toInstance(Executors.newCachedThreadPool());
    }
}
