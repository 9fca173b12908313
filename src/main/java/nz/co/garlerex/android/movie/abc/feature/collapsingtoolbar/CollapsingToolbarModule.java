/*
 * Guice bindings for the collapsing-toolbar feature. The manager provider resolves to the object
 * VistaApplication.getCurrent() returns at configuration time, and the utilities interface maps to
 * one shared CollapsingToolbarUtils.
 */
package nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import nz.co.garlerex.android.movie.abc.VistaApplication;

public class CollapsingToolbarModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(ICollapsingToolbarManager.ICollapsingToolbarManagerProvider.class).toInstance(VistaApplication.getCurrent());
        bind(ICollapsingToolbarUtils.class).to(CollapsingToolbarUtils.class).in(Singleton.class);
    }
}
