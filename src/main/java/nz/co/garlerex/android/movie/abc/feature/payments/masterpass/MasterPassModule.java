/*
 * Binds the MasterPass interfaces to their implementations for Guice. The allow check and the
 * server calls are shared singletons, a fresh presenter is made for each injection, and a
 * quick-pay presenter is bound under a name.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.masterpass;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.name.Names;

import nz.co.garlerex.android.movie.abc.feature.payments.quickpay.IQuickPayPresenter;

/**
 * Dependency bindings for MasterPass, installed by PaymentsModule.
 */
public class MasterPassModule extends AbstractModule {

    @Override
    protected void configure() {
        // As a singleton, MasterPassImpl keeps the OrderPricing it was built with for the life of
        // the injector.
        bind(IMasterPass.class).to(MasterPassImpl.class).in(Singleton.class);
        bind(IMasterPassService.class).to(MasterPassService.class).in(Singleton.class);
        // Each view gets its own presenter, since the presenter holds its view and pending result.
        bind(IMasterPassPresenter.class).to(MasterPassPresenter.class);

        // This binding can only be injected under the name "MasterPassQuickPayPresenter".
        bind(IQuickPayPresenter.class).annotatedWith(Names.named(MasterPassQuickPayPresenter.NAME))
                .to(MasterPassQuickPayPresenter.class)
                .in(Singleton.class);
    }
}
