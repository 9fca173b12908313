/*
 * Guice module that binds the concessions service and the concession search service to their
 * implementations. Each is bound in singleton scope, so every injection from one injector shares
 * the same instance.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import nz.co.garlerex.android.movie.abc.appservice.ConcessionsServiceImpl;
import nz.co.garlerex.android.movie.abc.appservice.IConcessionsService;
import nz.co.garlerex.android.movie.abc.feature.concessions.search.ConcessionSearchService;
import nz.co.garlerex.android.movie.abc.feature.concessions.search.IConcessionSearchService;

public class ConcessionsServicesModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(IConcessionsService.class).to(ConcessionsServiceImpl.class).in(Singleton.class);
        bind(IConcessionSearchService.class).to(ConcessionSearchService.class).in(Singleton.class);
    }
}
