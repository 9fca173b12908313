/*
 * Guice bindings for the Android Pay types. The error handler, the AndroidPay checks and the named
 * quick-pay presenter are singletons. The two page presenters have no scope, so each injection
 * gets a new instance.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.name.Names;

import nz.co.garlerex.android.movie.abc.feature.payments.quickpay.IQuickPayPresenter;

public class AndroidPayModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(AndroidPayError.class).to(AndroidPayErrorImpl.class)
                .in(Singleton.class);
        
        bind(PaymentPageAndroidPayPresenter.class)
                .to(PaymentPageAndroidPayPresenterImpl.class);
        
        bind(OrderSummaryPageAndroidPayPresenter.class)
                .to(OrderSummaryPageAndroidPayPresenterImpl.class);

        bind(AndroidPay.class).to(AndroidPayImpl.class).in(Singleton.class);
        
        // Injection points must ask for IQuickPayPresenter with @Named using exactly this string
        // to receive this presenter.
        bind(IQuickPayPresenter.class).annotatedWith(Names.named("QuickAndroidPayPresenter"))
                .to(QuickAndroidPayPresenter.class)
                .in(Singleton.class);
    }
}
