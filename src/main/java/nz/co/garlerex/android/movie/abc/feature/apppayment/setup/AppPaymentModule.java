/*
 * Guice module whose configure binds AppPaymentState in Singleton scope, so every class injected
 * with it from one injector shares a single instance and the payment progress it holds.
 */
package nz.co.garlerex.android.movie.abc.feature.apppayment.setup;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import nz.co.garlerex.android.movie.abc.feature.apppayment.ui.AppPaymentState;

/**
 * Dependency bindings for payments made in another app.
 */
public class AppPaymentModule extends AbstractModule {

    @Override
    protected void configure() {
        // One state for the whole app, since the payment continues after the user returns from
        // the payment app.
        bind(AppPaymentState.class).in(Singleton.class);
    }
}
