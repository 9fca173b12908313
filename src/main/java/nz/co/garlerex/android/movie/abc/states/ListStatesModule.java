/*
 * Guice binding that makes every ListStates injection from one injector share a single
 * ListStatesImpl instance.
 */
package nz.co.garlerex.android.movie.abc.states;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class ListStatesModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(ListStates.class).to(ListStatesImpl.class).in(Singleton.class);
    }
}
