/*
 * Registers Guice bindings for four session-feature interfaces, each to one implementation in
 * singleton scope, so every injection of an interface within an injector gets the same shared
 * instance.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ISharingService;
import nz.co.garlerex.android.movie.abc.feature.sessions.sharing.SharingService;

public class SessionsModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(ISessionsGroupService.class).to(SessionsGroupService.class).in(Singleton.class);
        bind(ISessionFilteringService.class).to(SessionFilteringService.class).in(Singleton.class);
        bind(IFilmDetailsService.class).to(FilmDetailsService.class).in(Singleton.class);
        bind(ISharingService.class).to(SharingService.class).in(Singleton.class);
    }
}
