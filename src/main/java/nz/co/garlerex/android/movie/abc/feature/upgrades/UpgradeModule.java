/*
 * Binds UpgradeCheckController as a singleton, so every injection receives the same instance.
 */
package nz.co.garlerex.android.movie.abc.feature.upgrades;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

public class UpgradeModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(UpgradeCheckController.class).in(Singleton.class);
    }
}
