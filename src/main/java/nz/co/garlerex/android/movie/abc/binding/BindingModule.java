/*
 * Guice module binding Bindings in Singleton scope, so one instance is shared per injector.
 */
package nz.co.garlerex.android.movie.abc.binding;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class BindingModule extends AbstractModule
{
    @Override
    protected void configure()
    {
        bind(Bindings.class)
            .in(Singleton.class);
    }
}
