/*
 * Guice module for the payment feature: it binds the component manager, presenter, external
 * payment state and payment service as singletons, adds the QuickPay presenter bindings and
 * installs the MasterPass module's bindings into the same injector.
 */
package nz.co.garlerex.android.movie.abc.feature.payments;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.name.Names;

import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.MasterPassModule;
import nz.co.garlerex.android.movie.abc.feature.payments.quickpay.EmptyQuickPayPresenter;
import nz.co.garlerex.android.movie.abc.feature.payments.quickpay.IQuickPayPresenter;
import nz.co.garlerex.android.movie.abc.feature.payments.quickpay.QuickPayPresenterProvider;

public class PaymentsModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(PaymentComponentManager.class).in(Singleton.class);
        bind(PaymentPresenter.class).in(Singleton.class);
        bind(ExternalPaymentState.class).in(Singleton.class);
        // Requests for IPaymentService get PaymentService, one instance shared by every injection
        // point.
        bind(IPaymentService.class).to(PaymentService.class).in(Singleton.class);

        // QuickPay
        bind(IQuickPayPresenter.class).annotatedWith(Names.named("EmptyQuickPayPresenter")).to(EmptyQuickPayPresenter.class).in(Singleton.class);
        // Unannotated IQuickPayPresenter requests go through QuickPayPresenterProvider; with no
        // scope, Guice asks the provider on each injection, while the named binding above always
        // gives the singleton EmptyQuickPayPresenter.
        bind(IQuickPayPresenter.class).toProvider(QuickPayPresenterProvider.class);

        // MasterPass
        install(new MasterPassModule());
    }
}
