/*
 * Guice module that binds AlertManager to AlertManagerImpl as a singleton, so every injection
 * point shares one registry of bucketed dialogs.
 */
package nz.co.garlerex.android.movie.abc.alerts;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class AlertModule extends AbstractModule {
	@Override
	protected void configure() {
		bind(AlertManager.class).to(AlertManagerImpl.class).in(Singleton.class);
	}
}
