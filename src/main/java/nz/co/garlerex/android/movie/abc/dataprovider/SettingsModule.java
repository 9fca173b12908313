/*
 * Guice module that binds the app's settings interfaces to two shared singletons. Fifteen business
 * and configuration interfaces, VistaSettings included, all resolve to VistaSettings.INSTANCE.
 * Four user-facing interfaces resolve to SharedPreferencesUserSettings.INSTANCE. Before that
 * second object is bound, configure initializes it with the current application and increases its
 * run count, so building an injector from this module has those side effects.
 */
package nz.co.garlerex.android.movie.abc.dataprovider;

import com.google.inject.AbstractModule;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.BusinessSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.DevSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.FeedbackSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LocationSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.SeatingSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ServiceSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.SharedPreferencesUserSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.TicketingSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UpgradeSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserCreditCardSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserFilterSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.VistaSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.VoucherSettings;
import nz.co.garlerex.android.movie.abc.feature.login.UserNotificationSettings;

public class SettingsModule extends AbstractModule {

    @Override
    protected void configure() {
        // toInstance requires the instance to be of the bound type, so VistaSettings.INSTANCE must
        // implement every interface listed here. Injecting any of them yields the same object.
        bind(BusinessSettings.class).toInstance(VistaSettings.INSTANCE);
        bind(ConnectivitySettings.class).toInstance(VistaSettings.INSTANCE);
        bind(DevSettings.class).toInstance(VistaSettings.INSTANCE);
        bind(LocationSettings.class).toInstance(VistaSettings.INSTANCE);
        bind(LoyaltySettings.class).toInstance(VistaSettings.INSTANCE);
        bind(PaymentSettings.class).toInstance(VistaSettings.INSTANCE);
        bind(SeatingSettings.class).toInstance(VistaSettings.INSTANCE);
        bind(TicketingSettings.class).toInstance(VistaSettings.INSTANCE);
        bind(UiFlowSettings.class).toInstance(VistaSettings.INSTANCE);
        bind(VoucherSettings.class).toInstance(VistaSettings.INSTANCE);
        bind(UpgradeSettings.class).toInstance(VistaSettings.INSTANCE);
        bind(ServiceSettings.class).toInstance(VistaSettings.INSTANCE);
        bind(FeedbackSettings.class).toInstance(VistaSettings.INSTANCE);
        bind(AppSettings.class).toInstance(VistaSettings.INSTANCE);
        bind(VistaSettings.class).toInstance(VistaSettings.INSTANCE);

        // init is called first so the instance is ready before its run count is changed or it is
        // handed out through the bindings below.
        SharedPreferencesUserSettings.INSTANCE.init(VistaApplication.getCurrent());
        // Runs each time configure runs, so the count goes up once for every injector built with
        // this module.
        SharedPreferencesUserSettings.INSTANCE.increaseRunCount();
        // These four interfaces share one instance, so a change made through UserSettings is seen
        // through the credit-card, notification and filter views.
        bind(UserSettings.class).toInstance(SharedPreferencesUserSettings.INSTANCE);
        bind(UserCreditCardSettings.class).toInstance(SharedPreferencesUserSettings.INSTANCE);
        bind(UserNotificationSettings.class).toInstance(SharedPreferencesUserSettings.INSTANCE);
        bind(UserFilterSettings.class).toInstance(SharedPreferencesUserSettings.INSTANCE);
    }
}
