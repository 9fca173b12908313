/*
 * Guice module: every injection of FeedbackService, as in FeedbackActivity, receives the same
 * FeedbackServiceImpl instance for the injector's lifetime.
 */
package nz.co.garlerex.android.movie.abc.feature.feedback;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

/**
 * Dependency bindings for feedback.
 */
public class FeedbackModule extends AbstractModule {

    @Override
    protected void configure() {
        // A singleton, since it keeps the result of the availability check made at start-up.
        bind(FeedbackService.class).to(FeedbackServiceImpl.class).in(Singleton.class);
    }
}
