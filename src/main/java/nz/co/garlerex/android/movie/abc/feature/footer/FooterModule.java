/*
 * Guice bindings that give each injection of IFooterActivityManager the same shared
 * FooterActivityManager instance.
 */
package nz.co.garlerex.android.movie.abc.feature.footer;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class FooterModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(IFooterActivityManager.class).to(FooterActivityManager.class).in(Singleton.class);
    }
}
