/*
 * Guice module binding CrashReporter to AppInsightsReporter as a singleton, so injections share
 * one reporter and its loaded properties.
 */
package nz.co.garlerex.android.movie.abc.feature.crashreporting;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class CrashReportingModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(CrashReporter.class).to(AppInsightsReporter.class).in(Singleton.class);
    }
}
