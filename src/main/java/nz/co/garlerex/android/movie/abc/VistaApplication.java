/*
 * Serves as the process-wide application object: it sets up dependency injection, starts the first
 * data fetches and keeps state shared across screens in step through the event bus. onCreate fills
 * the @Inject fields and registers lifecycle callbacks that track the current activity. It then
 * registers this object on the bus and starts requests for films, attributes, site groups, loyalty
 * data and the card wallet. Results come back as bus notifications handled by the @Subscribe
 * methods, which re-request empty results, post FilterReadyEvent when the filter can be used, and
 * keep a count of running network tasks that drives NetworkStateChangeEvent. Loyalty log-in and
 * log-out events reset order, ticket, session and card-wallet state, and other code reaches the
 * instance through the static getCurrent().
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import eu.inmite.android.lib.validations.form.FormValidator;

import java.util.List;

import nz.co.garlerex.android.movie.abc.analytics.IAnalyticsService;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.appservice.InAppMessageService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.appservice.ServiceFactory;
import nz.co.garlerex.android.movie.abc.appservice.SessionService;
import nz.co.garlerex.android.movie.abc.appservice.TrackingService;
import nz.co.garlerex.android.movie.abc.cache.EventCache;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LocationSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserFilterSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.VistaSettings;
import nz.co.garlerex.android.movie.abc.db.VistaDbHelper;
import nz.co.garlerex.android.movie.abc.db.booking.BookingMigrator;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.BookingStoreUpdatedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterActivityClosedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.FilterReadyEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedInEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedOutEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.NetworkStateChangeEvent;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager;
import nz.co.garlerex.android.movie.abc.feature.crashreporting.CrashReporter;
import nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackService;
import nz.co.garlerex.android.movie.abc.feature.filter.FilterActivity;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.PushService;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.PasswordLengthValidator;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.PasswordMatchValidator;
import nz.co.garlerex.android.movie.abc.feature.signup.validation.ValueSetValidator;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.SubmitFilmTrailerRatingNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetAttributesNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetCinemasNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetSettingsNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetSiteGroupsNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.LoginLoyaltyMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.NetworkTaskNotification;
import nz.co.garlerex.android.movie.abc.service.volley.VolleyProvider;
import nz.co.garlerex.android.movie.abc.ui.activities.MainActivity;
import nz.co.garlerex.android.movie.abc.ui.activities.VistaActivity;
import nz.co.garlerex.android.movie.abc.ui.services.ErrorPresenterProvider;
import nz.co.garlerex.android.movie.abc.utils.Foreground;

import android.support.multidex.MultiDex;
import com.google.inject.Inject;
import unnamed.Logger;
import unnamed.MemberProfile;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

public class VistaApplication extends Application implements IContextProvider,
        ICollapsingToolbarManager.ICollapsingToolbarManagerProvider {

    private static final String TAG = VistaApplication.class.getSimpleName();

    /**
     * Assigned at the start of onCreate, so getCurrent() returns null until the application has
     * been created.
     */
    private static VistaApplication context;

    public static VistaApplication getCurrent() {
        return context;
    }

    @Inject
    private FeedbackService mFeedbackService;

    @Inject
    private UserSettings mUserSettings;

    /**
     * Number of network tasks that have reported Started but not yet a finished or failed state.
     * It is never allowed below zero.
     */
    private Integer mNetworkRequestCount = 0;

    @Inject
    private VistaSettings mVistaSettings;

    @Inject
    private FilterData mFilterData;

    @Inject
    private CrashReporter mCrashReporter;

    @Inject
    private OrderState mOrderState;

    @Inject
    private UserFilterSettings mUserFilterSettings;

    @Inject
    private SessionService mSessionService;

    @Inject
    private ActivityLifecycleCallbacks mActivityLifecycleCallbacks;

    @Inject
    private IServiceTaskManager mServiceTaskManager;

    @Inject
    private LocationSettings mLocationSettings;

    @Inject
    private DataProvider dataProvider;

    /**
     * Stays Undefined until setSelectedMenuOption is called; the application never changes it
     * itself.
     */
    private MenuOption mSelectedMenuOption = MenuOption.Undefined;

    /**
     * Filled once in onCreate and read by convertDpsToScreenPixes, so those conversions need
     * onCreate to have reached that point.
     */
    private DisplayMetrics mDisplayMetrics;

    private VolleyProvider mVolleyProvider;

    @Inject
    private INavigationController navigationController;

    private FilmService mFilmService;

    /**
     * Records whether the filter was already usable at startup. If it was, onCreate posts
     * FilterReadyEvent itself. If not, onNewCinemas and onNewSiteGroups post it once
     * FilterActivity reports the filter ready. Nothing sets it again after onCreate.
     */
    private boolean mInitialFilterReady = false;

    @Inject
    private LoyaltyService mLoyaltyService;

    @Inject
    private Foreground foreground;

    @Inject
    EventCache mEventCache;

    @Inject
    BusInterface mBus;

    @Inject
    private CinemaService cinemaService;

    @Inject
    private InAppMessageService inAppMessageService;

    /**
     * Most recently created, started or resumed activity; may be null when none exists.
     */
    Activity mCurrentActivity;

    /**
     * True between an activity's onResume and onPause, as set by the callbacks registered in
     * onCreate.
     */
    boolean isActivityVisible;

    @Inject private IAnalyticsService analyticsService;





    @Override
    public void onCreate() {
        super.onCreate();

        // Set first so that any code later in onCreate gets this instance from getCurrent().
        context = this;

        mVolleyProvider = new VolleyProvider(this);

        // Every @Inject field is null until this call, so each use of an injected field below,
        // beginning with the lifecycle callbacks on the next lines, has to come after it.
        Injection.getInjector().injectMembers(this);

        // Gives ServiceFactory the same injector, so services it builds share the singletons used
        // here.
        ServiceFactory.setInjector(Injection.getInjector());

        registerActivityLifecycleCallbacks( mActivityLifecycleCallbacks );

        //Register for lifecycle events
        registerActivityLifecycleCallbacks( new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated( Activity activity, Bundle savedInstanceState ) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityStarted( Activity activity ) {
                mCurrentActivity = activity;

            }

            @Override
            public void onActivityResumed( Activity activity ) {
                mCurrentActivity = activity;
                isActivityVisible = true;
                // Each time any activity resumes, the event cache is asked to post its cached
                // events, so they reach a screen that is now in the foreground.
                mEventCache.postCachedEvents();
            }

            @Override
            public void onActivityPaused( Activity activity ) {
                isActivityVisible = false;
            }

            @Override
            public void onActivityStopped( Activity activity ) {

            }

            @Override
            public void onActivitySaveInstanceState( Activity activity, Bundle outState ) {

            }

            @Override
            public void onActivityDestroyed( Activity activity ) {
                // Only clears the reference when the destroyed activity is still the current one.
                // When one screen replaces another, the new activity is created before the old one
                // is destroyed, and it must not be cleared.
                if (activity == mCurrentActivity) {
                    mCurrentActivity = null;
                }
            }
        } );

        // touch the database on the main thread
        VistaDbHelper vistaDbHelper = OpenHelperManager.getHelper(getApplicationContext(), VistaDbHelper.class );
        String.format( "Database version: %d", vistaDbHelper.getReadableDatabase().getVersion() );

        //Register with the event bus
        mBus.register( this );

        //Initialise the VistaSettings object
        mVistaSettings.init( this );

        inAppMessageService.list(false);

        // Initialised here before the first event is sent, and initialised again in onGetSetting
        // once settings have loaded.
        mCrashReporter.init( this );

        mCrashReporter.sendEvent("App starting");

        // Taken from the injector instead of being field-injected. The constructor leaves it null,
        // and onFilterActivityClosedEvent depends on this assignment.
        mFilmService = Injection.getInjector().getInstance(FilmService.class);

        // register push
        Injection.getInjector().getInstance(PushService.class)
                .registerPushNotificationIfNotPreviouslyRegistered();

        // retry any failed tracking items
        Injection.getInjector().getInstance(TrackingService.class).retryFailedItems();

        // clear down the old sitegroups if necessary
        final FilterData filterData = Injection.getInjector().getInstance(FilterData.class);
        // With no saved site-group id, any selected site group is cleared so a stale selection
        // does not narrow the later fetches.
        if (filterData.getSavedSiteGroupId() == null) {
            filterData.setSelectedSiteGroup(null);
        }

        // set up filter for data fetching
        mInitialFilterReady = FilterActivity.isFilterReady();

        // Booking migration runs on a background thread. onPostExecute runs on the main thread and
        // posts the migrated list as BookingStoreUpdatedEvent, so subscribers can refresh their
        // booking views.
        final BookingMigrator instance = Injection.getInjector().getInstance(BookingMigrator.class);
        new AsyncTask<Void, Void, List<Booking>>() {
            @Override
            protected List<Booking> doInBackground(Void... params) {
                return instance.migrateSmudgeBookings();
            }

            @Override
            protected void onPostExecute(List<Booking> upgradedBookings) {
                mBus.post(new BookingStoreUpdatedEvent(VistaApplication.this, upgradedBookings));
            }
        }.execute();

        // Films are fetched at startup only when MainActivity will not open the filter first.
        // Otherwise onFilterActivityClosedEvent fetches them after the filter closes, if no film
        // data is held by then.
        if (shouldGetFilmsOnAppStart()) {
            mFilmService.getFilms();
        }

        mFeedbackService.getFeedbackAvailability();

        // The results arrive in onNewAttributes, which asks again when the attribute store is
        // still empty.
        getServiceTaskManager().getAttributes();

        // The results arrive in onNewSiteGroups, which either asks again or may post
        // FilterReadyEvent.
        getServiceTaskManager().getSiteGroups();

        // Loyalty details are reloaded only when loyalty is enabled in settings.
        // reloadLoyaltyDetailsIfOverdue decides whether a reload is due.
        if (mVistaSettings.getLoyaltyEnabled()){
            Injection.getInjector().getInstance(LoyaltyService.class).reloadLoyaltyDetailsIfOverdue();
        }

        getServiceTaskManager().getCustomerRatingTypes();

        getServiceTaskManager().getLoyaltySettings();

        // Display metrics are captured once here for dp conversion. getDisplayMetrics reads the
        // real metrics again on each call instead.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mDisplayMetrics = new DisplayMetrics();
        display.getMetrics( mDisplayMetrics );

        //Register FormValidator class to provide our own validators
        FormValidator.registerValidator(PasswordLengthValidator.class);
        FormValidator.registerValidator(ValueSetValidator.class);
        FormValidator.registerValidator(PasswordMatchValidator.class);

        //Inject the error presenter's dependencies
        Injection.getInjector().injectMembers( ErrorPresenterProvider.INSTANCE );

        // Posted near the end of onCreate, after bus registration and the startup requests have
        // been issued.
        if ( mInitialFilterReady ) {
            mBus.post( new FilterReadyEvent() );
        }

        // The card wallet is requested at startup only when LoyaltyService says saved cards should
        // be fetched.
        if ( mLoyaltyService.shouldFetchSavedCards() ) {
            mServiceTaskManager.getCardWallet();
        }

        analyticsService.trackLaunch();
        foreground.init(this);
    }

    public IServiceTaskManager getServiceTaskManager() {
        return mServiceTaskManager;
    }

    public VolleyProvider getVolleyProvider() {
        return mVolleyProvider;
    }

    /**
     * Otto producer: when a subscriber registers for NetworkStateChangeEvent, Otto calls this and
     * delivers the current ACTIVE or QUIET state at once, so the subscriber does not wait for the
     * next change.
     */
    @Produce
    public NetworkStateChangeEvent produceNetworkState(){
        return getNetworkStateEvent();
    }

    /**
     * Keeps mNetworkRequestCount in step with task notifications and posts the network state when
     * the count reaches 1 or 0.
     */
    @Subscribe
    public void onNetworkTaskNotification(NetworkTaskNotification notification){

        synchronized (mNetworkRequestCount){

            switch(notification.getState().state){

                case Started:
                    // Example: from 0, Started makes 1 and posts ACTIVE. A second Started makes 2
                    // and posts nothing. Finished makes 1 and posts ACTIVE again. A further
                    // Finished makes 0 and posts QUIET.
                    mNetworkRequestCount++;
                    break;


                // All three failure states and Finished end a task, so each one takes the task off
                // the count exactly as a success does.
                case FailedNetworkError:
                case FailedServerError:
                case FailedBadData:
                case Finished:
                    mNetworkRequestCount--;
                    break;


                case Running:
                    // Do nothing
                    break;

                default:

                    // Any state value not listed above, such as one added to the enum later,
                    // throws here rather than leaving the count wrong.
                    throw new IllegalArgumentException(
                            "Cannot deal with this type of network result! You must add this to the switch statement: " +
                                    notification.getState().state.toString() );
            }


            // A finished notification with no matching Started would make the count negative.
            // Holding it at zero means the next Started still yields 1 and an ACTIVE event.
            if (mNetworkRequestCount < 0){
                mNetworkRequestCount = 0;
            }

            // Posting only at 1 or 0 limits events to the edges of activity. Counts of 2 or more
            // change nothing the ACTIVE/QUIET state can show.
            if(mNetworkRequestCount == 1 || mNetworkRequestCount == 0){

                mBus.post(getNetworkStateEvent());
            }
        }

    }

    /**
     * Confirms a trailer rating with a toast on Finished, shows a network alert on any failure
     * state, and ignores every other state.
     */
    @Subscribe
    public void onSubmitFilmTrailerRatingTaskNotification( SubmitFilmTrailerRatingNotification args){
        switch ( args.getState().state ){
            case Finished:
                navigationController.showToast( R.string.full_screen_film_trailer_rate_this_trailer_complete );
                break;

            case FailedNetworkError:
            case FailedServerError:
            case FailedBadData:
                navigationController.showCroutonAlert(R.string.main_alert_network_error_no_instructions);
                break;
        }
    }

    /**
     * A Finished settings load initialises the crash reporter again and requests cinemas, whose
     * result reaches onNewCinemas. The notification is passed on, whatever its state, to the
     * current activity when that is a VistaActivity or a purchase-flow ToolbarActivity. It is
     * dropped when no activity is current.
     */
    @Subscribe
    public void onGetSetting(GetSettingsNotification activityResults ) {

        switch (activityResults.getState().state) {
            case Finished:
                mCrashReporter.init(this);
                cinemaService.getCinemas(false);
                break;
        }
        if( mCurrentActivity instanceof VistaActivity ) {
            ((VistaActivity) mCurrentActivity).onGetSetting(activityResults);
        } else if( mCurrentActivity instanceof nz.co.garlerex.android.movie.abc.purchaseflow.ToolbarActivity ) {
            ((nz.co.garlerex.android.movie.abc.purchaseflow.ToolbarActivity) mCurrentActivity).onGetSetting(activityResults);
        }
    }

    private NetworkStateChangeEvent getNetworkStateEvent(){

        // ACTIVE while at least one task is counted, otherwise QUIET.
        return new NetworkStateChangeEvent( mNetworkRequestCount > 0 ?
                        NetworkStateChangeEvent.NetworkState.ACTIVE :
                        NetworkStateChangeEvent.NetworkState.QUIET
        );


    }

    /**
     * Handles the result of a loyalty login. On Finished, the push token held for the anonymous
     * member is cleared and the result of the attempt is logged. On FailedBadData, the stored
     * member is removed only when the first result code is MemberNotFound or
     * MemberPasswordIncorrect.
     */
    @Subscribe
    public void onLoginLoyaltyMemberNotification(LoginLoyaltyMemberNotification n) {
        final LoyaltyMemberStorage loyaltyMemberStorage;
        loyaltyMemberStorage = Injection.getInjector().getInstance(LoyaltyMemberStorage.class);
        // Read before the switch, so it reflects the stored member at the time the notification
        // arrives.
        final MemberProfile loyaltyMember = loyaltyMemberStorage.getLoyaltyMember();

        switch (n.getState().state) {
            case Finished:
                mLoyaltyService.clearPushTokenForAnonymousMember()
                        .done(v -> Logger.log("push token cleared"))
                        .fail(s -> Logger.log("push token not cleared: " + s));
                break;

            case FailedBadData:
                // this handles the case where a user logs in successfully but their login is subsequently not found (i.e. has been deleted, or the password has been changed)
                if (n.getResults().size() > 0) {
                    switch (n.getResults().get(0).getResultCode()) {
                        case MemberNotFound:
                        case MemberPasswordIncorrect:
                            loyaltyMemberStorage.removeLoyaltyMember();
                            break;
                        default:
                            if (loyaltyMember != null) {
                                String toLog = "Automatic login failed. Result code: " + n.getResults().get(0).getResultCode().toString();
                            }
                    }

                }
                break;
        }
    }

    /**
     * On member login, the card wallet is fetched if that feature is enabled. Any ticket
     * selection, the order timeout and cached ticket data are then cleared, so an order begun
     * before login is not carried into the member's session.
     */
    @Subscribe
    public void onLoyaltyMemberLoggedInEvent(LoyaltyMemberLoggedInEvent event) {

        retrieveCardWallet();

        //Clear any existing ticket selection if a member logs in
        ((SelectedTickets) mOrderState.getSelectedTickets().getValue()).removeAllTickets();
        mOrderState.getOrderTimeoutDateTime().setValue(null);
        dataProvider.getTicketData().clear();
    }

    /**
     * On logout, the member's bookings are deleted when the event carries the member. Then the
     * session id, card wallet, order state, ticket data and stored customer details are reset, in
     * that order.
     */
    @Subscribe
    public void onLoyaltyMemberLoggedOutEvent(LoyaltyMemberLoggedOutEvent event) {

        if (event.member != null) {
            Injection.getInjector().getInstance(BookingService.class).deleteMemberBookings(event.member.MemberId, true);
        }

        resetUserSessionId();
        resetCardWallet();

        mOrderState.reset();
        dataProvider.getTicketData().clear();
        mUserSettings.clearCustomerDetail();
    }

    @Subscribe
    public void onNewCinemas( GetCinemasNotification n ) {
        // Only posts FilterReadyEvent when the filter was not ready at startup and FilterActivity
        // now reports it ready. Because mInitialFilterReady is not updated, every later Finished
        // cinemas result with a ready filter posts it again.
        if( n.getState().state == TaskSuccessState.Finished ) {
            if (!mInitialFilterReady) {
                if (FilterActivity.isFilterReady()) {
                    mBus.post(new FilterReadyEvent());
                }
            }
        }
    }

    @Subscribe
    public void onFilterActivityClosedEvent(FilterActivityClosedEvent event) {
        // Closing the filter is where a deferred startup film fetch happens. The fetch is skipped
        // when film data already exists.
        if (!dataProvider.getFilmData().hasData()) {
            mFilmService.getFilms();
        }
    }

    private boolean shouldGetFilmsOnAppStart() {
        // Inverse of MainActivity's decision to show the filter at launch, which is made from
        // location, app, user and filter settings.
        return !MainActivity.shouldShowFilterOnAppStart(mLocationSettings, mVistaSettings, mUserSettings, mFilterData);
    }

    @Subscribe
    public void onNewAttributes( GetAttributesNotification n ) {
        // A Finished result that leaves the attribute store empty triggers another request. This
        // repeats for each such result.
        if( n.getState().state == TaskSuccessState.Finished ) {
            if( !dataProvider.getAttributeData().hasData() ) {
                getServiceTaskManager().getAttributes();
            }
        }
    }

    @Subscribe
    public void onNewSiteGroups( GetSiteGroupsNotification n ) {
        // When site-group data arrived, it may post FilterReadyEvent under the same condition as
        // onNewCinemas. A Finished result with no data triggers another request instead.
        if( n.getState().state == TaskSuccessState.Finished ) {
            if ( dataProvider.getSiteGroupData().hasData() ) {
                if (!mInitialFilterReady) {
                    if (FilterActivity.isFilterReady()) {
                        mBus.post(new FilterReadyEvent());
                    }
                }
            } else {
                getServiceTaskManager().getSiteGroups();
            }
        }
    }

    private void resetUserSessionId() {
        mOrderState.resetUserSession();
    }

    private void resetCardWallet() {
        // Setting the data to null drops the member's stored cards after logout.
        dataProvider.getCardWalletData().setData(null);
    }

    private void retrieveCardWallet() {
        // The wallet is requested only when card wallets are enabled in settings.
        if ( mVistaSettings.getCardWalletEnabled() ) {
            getServiceTaskManager().getCardWallet();
        }
    }

    /**
     * @deprecated Use LoyaltyService instead.
     */
    @Deprecated
    public MemberProfile getLoyaltyMember() {
        // Delegates to LoyaltyService each call, so the result matches what that service currently
        // holds.
        LoyaltyService instance = Injection.getInjector().getInstance(LoyaltyService.class);
        return instance.getLoyaltyMember();
    }

    public MenuOption getSelectedMenuOption() {
        return mSelectedMenuOption;
    }

    public void setSelectedMenuOption( MenuOption menuOption ) {
        this.mSelectedMenuOption = menuOption;
    }

    public Point convertDpsToScreenPixes( Point p ) {
        return convertDpsToScreenPixes( p.x, p.y );
    }

    public Point convertDpsToScreenPixes( int dpx, int dpy ) {
        Point result = new Point();
        // Converts dp to pixels as dp * dpi / 160, using the physical x and y dpi for each axis.
        // Example: 10 dp at an xdpi of 320 gives 10 * 320 / 160 = 20 px. 15 dp at 240 gives 22.5,
        // which Math.round turns into 23.
        result.x = Math.round(dpx * mDisplayMetrics.xdpi / 160.0f);
        result.y = Math.round(dpy * mDisplayMetrics.ydpi / 160.0f);

        return result;
    }

    public DisplayMetrics getDisplayMetrics() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();

        // JELLY_BEAN_MR1 is API 17, where getRealMetrics first appears. Older devices get
        // getMetrics, which can leave out the space used by system bars.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //getRealMetrics not available on Jelly Bean 4.1
            display.getMetrics(realMetrics);
        } else {
            display.getRealMetrics(realMetrics);
        }

        return realMetrics;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, before onCreate. Classes held in secondary
        // dex files can then be loaded during application startup.
        MultiDex.install(this);
    }

    public boolean isActivityVisible( ) {
        return isActivityVisible;
    }

    @Override
    public Context getActivityContext() {
        // Returns null when no activity is current, for example before the first one is created or
        // after the current one is destroyed.
        return mCurrentActivity;
    }

    @Override
    public ICollapsingToolbarManager getCollapsingToolbarManagerForCurrentActivity() {
        // A null current activity also fails this check, so callers get the IllegalStateException,
        // with "null" in the message, rather than a NullPointerException.
        if(mCurrentActivity instanceof ICollapsingToolbarManager.ICollapsingToolbarPresenter ) {
            return ((ICollapsingToolbarManager.ICollapsingToolbarPresenter) mCurrentActivity).getCollapsingToolbarManager();
        }
        else {
            throw new IllegalStateException( "Current Activity: " + mCurrentActivity +" doesn't implement ICollapsingToolbarPresenter" );
        }
    }

    public BusInterface getBus() {
        return mBus;
    }
}
