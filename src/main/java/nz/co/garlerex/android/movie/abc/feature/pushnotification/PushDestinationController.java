/*
 * Push-specific variant of the tracked destination controller. It hands its collaborators to
 * TrackedDestinationControllerImpl and adds only the source label "Push". PushModule binds it
 * under the name "PushDestinationController" for TrackedDestinationController injection points.
 * Each event handler is redeclared here to carry Otto's @Subscribe on this concrete class, and
 * each one delegates straight to the base implementation.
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

import com.squareup.otto.Subscribe;
import javax.inject.Inject;

public class PushDestinationController extends TrackedDestinationControllerImpl {
    /**
     * Guice supplies every argument through this injected constructor, so a new parameter needs a
     * binding in an installed module.
     */
    @Inject
    public PushDestinationController(BusInterface bus,
                                        FilmService filmService,
                                        LoyaltyService loyaltyService,
                                        BookingService bookingService,
                                        LoyaltyMessageController loyaltyMessageController,
                                        LoyaltyRewardsController loyaltyRewardsController,
                                        IServiceTaskManager serviceTaskManager,
                                        INavigationController navigationController,
                                        UserSessionProvider userSessionProvider,
                                        TrackingService trackingService) {

        super (bus, filmService, loyaltyService, bookingService, loyaltyMessageController, loyaltyRewardsController, serviceTaskManager, navigationController, trackingService);
    }

    /**
     * Supplies the source label the base class asks for; returning PushConst.Source.PUSH is what
     * separates this controller from the message-sourced one bound in TrackModule.
     */
    @Override
    protected String getSource() {
        return PushConst.Source.PUSH;
    }

    /**
     * Otto finds subscriber methods on the registered object's own class. This override keeps the
     * base handler reachable for the PushReceivedNotification that PushIntentService posts after
     * storing a push.
     */
    @Override
    @Subscribe
    public void onPushReceived(PushReceivedNotification n) {
        super.onPushReceived(n);
    }

    @Override
    @Subscribe
    public void onMovieListLoadNotification(MovieListLoadNotification n) {
        super.onMovieListLoadNotification(n);
    }

    @Override
    @Subscribe
    public void onLoginLoyaltyMemberNotification(LoginLoyaltyMemberNotification n) {
        super.onLoginLoyaltyMemberNotification(n);
    }

    @Override
    @Subscribe
    public void onLoginComplete(LoginCompletedEvent event) {
        super.onLoginComplete(event);
    }

    @Override
    @Subscribe
    public void onLoginStateChangedEvent(LoginStateChangedEvent event) {
        super.onLoginStateChangedEvent(event);
    }
}
