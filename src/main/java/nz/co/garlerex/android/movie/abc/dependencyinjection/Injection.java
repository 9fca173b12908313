/*
 * Builds and holds the one Guice injector that the app resolves its dependencies from. getInjector
 * creates it lazily from the full set of feature, data, service and UI modules the first time it
 * is needed, then returns the same instance on every later call. initialiseInjectorforTesting
 * instead builds an injector from TestPromisesModule alone and stores it in the same static field.
 * If that runs before the first getInjector call, the lazy build never happens, so tests see only
 * the test bindings.
 */
package nz.co.garlerex.android.movie.abc.dependencyinjection;

import com.google.inject.Guice;
import com.google.inject.Injector;

import nz.co.garlerex.android.movie.abc.alerts.AlertModule;
import nz.co.garlerex.android.movie.abc.androidpay.AndroidPayModule;
import nz.co.garlerex.android.movie.abc.appservice.ServicesModule;
import nz.co.garlerex.android.movie.abc.appservice.mappers.MapperModule;
import nz.co.garlerex.android.movie.abc.binding.BindingModule;
import nz.co.garlerex.android.movie.abc.cache.CacheModule;
import nz.co.garlerex.android.movie.abc.dataprovider.DataModule;
import nz.co.garlerex.android.movie.abc.dataprovider.SettingsModule;
import nz.co.garlerex.android.movie.abc.db.booking.MigrationModule;
import nz.co.garlerex.android.movie.abc.feature.application.ApplicationModule;
import nz.co.garlerex.android.movie.abc.feature.apppayment.setup.AppPaymentModule;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.CollapsingToolbarModule;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionModule;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionsServicesModule;
import nz.co.garlerex.android.movie.abc.feature.crashreporting.CrashReportingModule;
import nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackModule;
import nz.co.garlerex.android.movie.abc.feature.filter.FilterModule;
import nz.co.garlerex.android.movie.abc.feature.footer.FooterModule;
import nz.co.garlerex.android.movie.abc.feature.login.LoginModule;
import nz.co.garlerex.android.movie.abc.feature.loyaltymessage.LoyaltyModule;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentsModule;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.PushModule;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.TrackModule;
import nz.co.garlerex.android.movie.abc.feature.ratings.RatingsModule;
import nz.co.garlerex.android.movie.abc.feature.sessions.SessionsModule;
import nz.co.garlerex.android.movie.abc.feature.signup.LoyaltySignupModule;
import nz.co.garlerex.android.movie.abc.feature.upgrades.UpgradeModule;
import nz.co.garlerex.android.movie.abc.formatting.FormattingModule;
import nz.co.garlerex.android.movie.abc.promises.PromisesModule;
import nz.co.garlerex.android.movie.abc.promises.TestPromisesModule;
import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowModule;
import nz.co.garlerex.android.movie.abc.search.SearchModule;
import nz.co.garlerex.android.movie.abc.states.ListStatesModule;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingModule;
import nz.co.garlerex.android.movie.abc.ui.services.UiServicesModule;
import nz.co.garlerex.android.movie.abc.ui.utils.HelpersModule;

public class Injection {

    /**
     * Shared across the process; null until the first getInjector call or until
     * initialiseInjectorforTesting runs.
     */
    private static Injector sInjector;

    /**
     * Returns the cached injector, building the production one on first use so callers never
     * receive null.
     */
    public static Injector getInjector() {
        // A non-null field short-circuits the build, which is what lets a test injector installed
        // earlier stay in place.
        if (sInjector == null) {
            initialiseInjector();
        }
        return sInjector;
    }

    /**
     * Builds the production injector and overwrites the static field.
     */
    private static void initialiseInjector() {
        // Guice merges the bindings of all modules regardless of their order here and checks them
        // when the injector is created. A module binding the same key as another, or a binding
        // left unsatisfied, makes this call throw instead of returning a partly built injector.
        sInjector = Guice.createInjector(
                new SettingsModule(),
                new CacheModule(),
                new ListStatesModule(),
                new DataModule(),
                new MapperModule(),
                new ServicesModule(),
                new MigrationModule(),
                new LoyaltyModule(),
                new ApplicationModule(),
                new CollapsingToolbarModule(),
                new PushModule(),
                new UpgradeModule(),
                new LoyaltySignupModule(),
                new HelpersModule(),
                new FormattingModule(),
                new PaymentsModule(),
                new LoginModule(),
                new TrackModule(),
                new AppPaymentModule(),
                new ConcessionModule(),
                new RatingsModule(),
                new FilterModule(),
                new CrashReportingModule(),
                new AndroidPayModule(),
                new FeedbackModule(),
                new AlertModule(),
                new BindingModule(),
                new PurchaseFlowModule(),
                new SessionsModule(),
                new FooterModule(),
                new UiServicesModule(),
                new SearchModule(),
                new ConcessionsServicesModule(),
                new PromisesModule(),
                new BookingModule()

        );
    }

    /**
     * Replaces any existing injector, production or test, with one that has only the
     * TestPromisesModule bindings. Anything requested from it that this module does not bind fails
     * to resolve.
     */
    public static void initialiseInjectorforTesting() {
        sInjector = Guice.createInjector(new TestPromisesModule()
        );

    }

}
