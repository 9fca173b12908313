/*
 * Guice wiring for push handling. PushServiceImpl, SyncMemberPushStatusService and
 * NotificationUpdaterImpl are eager singletons built when the injector starts, and pending
 * notifications share one preferences-backed store.
 */
package nz.co.garlerex.android.movie.abc.feature.pushnotification;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.name.Names;

import nz.co.garlerex.android.movie.abc.feature.login.SyncMemberPushStatusService;

public class PushModule extends AbstractModule {

    @Override
    protected void configure() {
        // Eager creation means PushServiceImpl's constructor registers it on the bus before any
        // push arrives.
        bind(PushService.class)
                .to(PushServiceImpl.class)
                .asEagerSingleton();
        bind(SyncMemberPushStatusService.class)
                .asEagerSingleton();
        bind(TrackedDestinationController.class).annotatedWith(Names.named("PushDestinationController"))
                .to(PushDestinationController.class);
        bind(PendingNotificationStorage.class)
                .to(SharedPreferencesPendingNotificationStorage.class)
                .in(Singleton.class);
        bind(NotificationUpdater.class)
                .to(NotificationUpdaterImpl.class)
                .asEagerSingleton();
    }
}
