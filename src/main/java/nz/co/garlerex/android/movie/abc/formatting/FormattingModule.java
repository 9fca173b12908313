/*
 * Guice module that binds the pricing and currency formatters as singletons, so the injector
 * shares one instance of each.
 */
package nz.co.garlerex.android.movie.abc.formatting;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class FormattingModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(PricingStructureFormatter.class).in(Singleton.class);

        bind(CurrencyDisplayFormatting.class).in(Singleton.class);
    }
}
