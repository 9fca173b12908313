/*
 * Guice module that binds the loyalty message controller and the loyalty rewards controller as
 * singletons, so every injection point shares one instance of each.
 */
package nz.co.garlerex.android.movie.abc.feature.loyaltymessage;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import nz.co.garlerex.android.movie.abc.feature.loyaltyrewards.LoyaltyRewardsController;

public class LoyaltyModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(LoyaltyMessageController.class).in(Singleton.class);
        bind(LoyaltyRewardsController.class).in(Singleton.class);
    }
}
