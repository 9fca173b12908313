/*
 * Guice bindings that make LoginStateController and AnonymousMemberController singletons, so both
 * share one login state and each registers on the bus once.
 */
package nz.co.garlerex.android.movie.abc.feature.login;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class LoginModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(LoginStateController.class).in(Singleton.class);
        bind(AnonymousMemberController.class).in(Singleton.class);
    }
}
