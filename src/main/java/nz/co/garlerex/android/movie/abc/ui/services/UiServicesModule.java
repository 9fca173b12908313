/*
 * Guice bindings that map each UI service interface to its implementation as a singleton. All
 * injection points then share one instance of each.
 */
package nz.co.garlerex.android.movie.abc.ui.services;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class UiServicesModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(IErrorPresenter.class).to(ErrorPresenterImpl.class).in(Singleton.class);
        bind(ISnackbarPresenter.class).to(SnackbarPresenterImpl.class).in(Singleton.class);
        bind(IContentViewProvider.class).to(ContentViewProvider.class).in(Singleton.class);
    }
}
