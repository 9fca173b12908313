/*
 * Variant of TrackedDestinationControllerImpl that labels itself with the source "Message" and
 * exposes the inherited event handlers to an Otto bus. Each handler only forwards to the
 * superclass. The override exists so the @Subscribe annotation sits on this class, since Otto
 * looks for subscriber methods on the registered object's own class rather than through
 * inheritance. The events handled are push receipt, movie list loading, loyalty member login,
 * login completion and login state changes.
 */
package nz.co.garlerex.android.movie.abc.feature.pushnotification;

import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.appservice.TrackingService;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.login.LoginCompletedEvent;
import nz.co.garlerex.android.movie.abc.feature.login.LoginStateChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.loyaltymessage.LoyaltyMessageController;
import nz.co.garlerex.android.movie.abc.feature.loyaltyrewards.LoyaltyRewardsController;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.LoginLoyaltyMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.MovieListLoadNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.PushReceivedNotification;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

public class MessageDestinationController extends TrackedDestinationControllerImpl {

    @Inject
    public MessageDestinationController(BusInterface bus,
                                        FilmService filmService,
                                        LoyaltyService loyaltyService,
                                        BookingService bookingService,
                                        LoyaltyMessageController loyaltyMessageController,
                                        LoyaltyRewardsController loyaltyRewardsController,
                                        IServiceTaskManager serviceTaskManager,
                                        INavigationController navigationController,
                                        UserSessionProvider userSessionProvider,
                                        TrackingService trackingService) {
        // Dependencies go to the superclass in its parameter order, and none are kept as fields
        // here.
        super(bus,
              filmService,
              loyaltyService,
              bookingService,
              loyaltyMessageController,
              loyaltyRewardsController,
              serviceTaskManager,
              navigationController,
              trackingService);
    }

    @Override
    protected String getSource() {
        // The source label this controller supplies to the tracked base class.
        return "Message";
    }

    @Override
    @Subscribe
    public void onPushReceived(PushReceivedNotification notification) {
        // Forwards unchanged; removing this override or its annotation would stop the bus
        // delivering this event to the controller.
        super.onPushReceived(notification);
    }

    @Override
    @Subscribe
    public void onMovieListLoadNotification(MovieListLoadNotification notification) {
        super.onMovieListLoadNotification(notification);
    }

    @Override
    @Subscribe
    public void onLoginLoyaltyMemberNotification(LoginLoyaltyMemberNotification notification) {
        super.onLoginLoyaltyMemberNotification(notification);
    }

    @Override
    @Subscribe
    public void onLoginComplete(LoginCompletedEvent loginCompletedEvent) {
        super.onLoginComplete(loginCompletedEvent);
    }

    @Override
    @Subscribe
    public void onLoginStateChangedEvent(LoginStateChangedEvent loginStateChangedEvent) {
        super.onLoginStateChangedEvent(loginStateChangedEvent);
    }
}
