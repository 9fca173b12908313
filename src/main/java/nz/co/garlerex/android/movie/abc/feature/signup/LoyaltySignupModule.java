/*
 * Configures Guice bindings for the loyalty signup, login, update-details and change-password
 * controllers and the member-field settings, each as a singleton, so every injection point shares
 * one instance, including the bus-registered signup controller.
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;

import nz.co.garlerex.android.movie.abc.feature.signup.settings.LoyaltyMemberFieldsSettings;
import nz.co.garlerex.android.movie.abc.feature.signup.settings.MemberFieldSettings;

public class LoyaltySignupModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(ILoyaltyLoginController.class).to(LoyaltyLoginController.class).in(Singleton.class);
        bind(LoyaltySignupController.class).in(Singleton.class);
        bind(MemberFieldSettings.class).to(LoyaltyMemberFieldsSettings.class).in(Singleton.class);
        bind(LoyaltyUpdateDetailsController.class).in(Singleton.class);
        bind(LoyaltyChangePasswordController.class).in(Singleton.class);
    }
}
