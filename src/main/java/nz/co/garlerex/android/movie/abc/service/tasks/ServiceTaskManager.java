/*
 * Starts background service tasks for settings, orders, payments, loyalty members, ratings and
 * advertising, and reports each task's lifecycle on the event bus. Each public request method
 * builds a task bound to the shared completion listener, injects members where the task needs
 * them, and hands it to startTask. startTask takes the mRunningTasks lock and deduplicates by task
 * name. It then posts a Started or Running notification and executes only tasks not already
 * running. The completion listener later removes the name and posts the final state under the same
 * lock.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.NetworkTaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import unnamed.Checks;
import org.joda.time.DateTime;
import unnamed.FilmRating;
import com.google.inject.Inject;
import unnamed.Logger2;
import unnamed.MemberActivity;
import unnamed.MemberMessage;
import unnamed.MemberProfile;
import unnamed.MessageReply;
import unnamed.PaymentDetails;
import unnamed.ProductType;
import unnamed.SessionRating;

public class ServiceTaskManager implements IServiceTaskManager {
    private final VistaApplication vistaApplication;
    private final DataProvider dataProvider;
    private final LoyaltyMemberStorage loyaltyMemberStorage;
    private final ConnectivitySettings connectivitySettings;
    private final RequestQueue requestQueue;
    private final BusInterface bus;
    private final UserSessionProvider userSessionProvider;
    private final AppSettings appSettings;
    private final OrderState orderState;
    /**
     * Tag attached to notifications when a caller supplies none; the updateLoyaltyMember overloads
     * without a tag pass this value.
     */
    public static final Integer DEFAULT_REQUEST_TAG = 0;
    /**
     * Tasks in progress, keyed by task name; while a name is present, another startTask with that
     * name only reports Running and does not execute. The map also serves as the lock for both
     * tracking collections.
     */
    final HashMap<String, TaskState> mRunningTasks;
    /**
     * Notification classes of started tasks, held at most once each because startTask adds a class
     * only when it is absent; taskIsRunning reads it and the completion listener removes the class
     * again.
     */
    final List<Class<? extends TaskNotification>> mRunningTaskNotificationTypes;
    /**
     * Shared by every task this manager creates, so each completion flows back here to clear the
     * running entry and post the final notification.
     */
    private final ServiceTask.TaskCompletionListener completionListener = new ServiceTask.TaskCompletionListener() {
        @Override
        public void onTaskComplete(ServiceTask task, TaskSuccessState successState, List<ServiceOperation.OperationResult> results) {
            synchronized (mRunningTasks) {
                // Removing the name first lets a later startTask with the same name execute again
                // instead of only reporting Running.
                mRunningTasks.remove(task.name());

                // The final state carries the completion time, whereas a Running notification
                // keeps the original start time.
                final TaskState state = new TaskState(task.name(), successState, new Date().getTime());
                final TaskNotification notification = buildTaskNotification(task.getNotificationClass(), state, task.getNotificationTag());
                // The task can set its own fields on the notification before the operation results
                // are appended and the notification is posted.
                task.configureNotification(notification, results);

                notification.getResults().addAll(results);

                // After this, taskIsRunning returns false for this notification class.
                mRunningTaskNotificationTypes.remove(notification.getClass());
                broadcastTaskStateChange(notification);
            }
        }
    };

    /**
     * Guice constructor injection; both tracking collections start empty.
     */
    @Inject
    public ServiceTaskManager(final VistaApplication vistaApplication,
                              final DataProvider dataProvider,
                              final LoyaltyMemberStorage loyaltyMemberStorage,
                              final ConnectivitySettings connectivitySettings,
                              final RequestQueue requestQueue,
                              final UserSessionProvider userSessionProvider,
                              final AppSettings appSettings,
                              final OrderState orderState,
                              final BusInterface bus) {
        this.vistaApplication = vistaApplication;
        this.dataProvider = dataProvider;
        this.loyaltyMemberStorage = loyaltyMemberStorage;
        this.connectivitySettings = connectivitySettings;
        this.requestQueue = requestQueue;
        this.appSettings = appSettings;
        this.userSessionProvider = userSessionProvider;
        this.orderState = orderState;
        this.bus = bus;
        mRunningTasks = new HashMap<String, TaskState>();
        mRunningTaskNotificationTypes = new ArrayList<Class<? extends TaskNotification>>();
    }

    @Override
    public ServiceTask.TaskCompletionListener getCompletionListener() {
        return completionListener;
    }

    @Override
    public void getSettings() {
        startTask(new GetSettingsTask(vistaApplication, appSettings, completionListener));
    }

    @Override
    public void getResetOrderExpiry() {
        // Uses the request queue from the application's volley provider rather than the injected
        // requestQueue field.
        startTask(new ResetOrderExpiryTask(vistaApplication, appSettings, appSettings, vistaApplication.getVolleyProvider().getRequestQueue(), orderState, completionListener));
    }

    @Override
    public void getAttributes() {
        startTask(new GetAttributesTask(vistaApplication, dataProvider, appSettings, completionListener));
    }

    @Override
    public void getTicketsForSession(String sessionId) {
        GetTicketPricesTask task = new GetTicketPricesTask(vistaApplication, completionListener, sessionId);
        // Members are injected before startTask because startTask may execute the task at once,
        // and tasks such as StartExternalPaymentTask build their operations from injected fields.
        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void setSeatsForOrder(OrderState orderState) {
        // appSettings is passed as the task's ConnectivitySettings argument. The task's name comes
        // from the order's session and ticket selection, so repeating an identical selection while
        // the first request runs only yields a Running notification.
        startTask(new SetSeatsForOrderTask(vistaApplication, appSettings, completionListener, userSessionProvider, orderState));
    }

    @Override
    public void processPaymentByLoyaltyPointsOrVoucher(OrderState orderState, List<PaymentDetails> payments) {
        PartialPaymentsOrderTask task = new PartialPaymentsOrderTask(vistaApplication, completionListener, orderState, payments);
        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void completeExternalPaymentForOrder(OrderState orderState) {
        CompleteExternalPaymentOrderTask task = new CompleteExternalPaymentOrderTask(vistaApplication, completionListener, orderState);
        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void getSiteGroups() {
        // FilterData is fetched from the injector at call time rather than held as a field.
        startTask(new GetSiteGroupsTask(vistaApplication, appSettings, completionListener, Injection.getInjector().getInstance(FilterData.class)));
    }

    @Override
    public void getSignUpData() {
        final GetSignupDataTask task = new GetSignupDataTask(vistaApplication, completionListener);
        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void createLoyaltyMember(MemberProfile memberProfile) {
        // The user session id is read from orderState when the request is made, not when the task
        // later runs.
        CreateMemberTask task = new CreateMemberTask(vistaApplication, completionListener, memberProfile, orderState.getUserSessionId());

        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void createAnonymousLoyaltyMember(MemberProfile memberProfile) {
        CreateAnonymousMemberTask task = new CreateAnonymousMemberTask(vistaApplication, completionListener, memberProfile, orderState.getUserSessionId());

        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void clearAnonymousLoyaltyMember() {
        ClearAnonymousMemberTask task = new ClearAnonymousMemberTask(vistaApplication, completionListener, orderState.getUserSessionId());

        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void updateLoyaltyMember(MemberProfile memberProfile) {
        // Defaults to caching and DEFAULT_REQUEST_TAG; all three shorter overloads funnel into the
        // four-argument form.
        updateLoyaltyMember(memberProfile, true, DEFAULT_REQUEST_TAG);
    }

    @Override
    public void updateLoyaltyMember(MemberProfile memberProfile, Integer requestTag) {
        updateLoyaltyMember(memberProfile, true, requestTag);
    }

    @Override
    public void updateLoyaltyMember(MemberProfile memberProfile, boolean cache) {
        updateLoyaltyMember(memberProfile, cache, DEFAULT_REQUEST_TAG);
    }

    @Override
    public void updateLoyaltyMember(MemberProfile memberProfile, boolean cache, Integer requestTag) {
        final UpdateMemberTask task = new UpdateMemberTask(vistaApplication, completionListener, memberProfile, orderState.getUserSessionId(), cache);
        // buildTaskNotification copies this tag onto the Started, Running and completion
        // notifications, so a caller can match notifications to its own request.
        task.setNotificationTag(requestTag);

        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void loginLoyaltyMemberWithUsername(String username, String password) {
        // Username login passes null in the email position; the email variant below does the
        // reverse. Both pass the current loyalty-enabled setting.
        final LoginLoyaltyMemberTask task = new LoginLoyaltyMemberTask(vistaApplication, completionListener, orderState.getUserSessionId(), username, null, password, appSettings.getLoyaltyEnabled());
        Injection.getInjector().injectMembers(task);

        startTask(task);
    }

    @Override
    public void loginLoyaltyMemberWithEmail(String email, String password) {
        final LoginLoyaltyMemberTask task = new LoginLoyaltyMemberTask(vistaApplication, completionListener, orderState.getUserSessionId(), null, email, password, appSettings.getLoyaltyEnabled());
        Injection.getInjector().injectMembers(task);

        startTask(task);
    }

    @Override
    public void loginAnonymousLoyaltyMember(String memberToken) {
        // Signing in with a member token runs GetAnonymousMemberMessagesTask with that token and
        // the current user session id.
        final GetAnonymousMemberMessagesTask task = new GetAnonymousMemberMessagesTask(vistaApplication, completionListener, orderState.getUserSessionId(), memberToken);
        Injection.getInjector().injectMembers(task);

        startTask(task);
    }

    @Override
    public void verifyNewMembershipDetails(MemberProfile memberProfile) {
        VerifyNewMembershipDetailsTask task = new VerifyNewMembershipDetailsTask(vistaApplication, completionListener, memberProfile);

        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void respondMemberMessage(MemberProfile memberProfile, boolean success, MessageReply messageReply) {
        final RespondMemberMessageTask task = new RespondMemberMessageTask(vistaApplication, completionListener, memberProfile, connectivitySettings, requestQueue, loyaltyMemberStorage, orderState, success, orderState.getUserSessionId(), messageReply);

        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void markMessageAsRead(MemberMessage message) {
        startTask(new MarkMessageAsReadTask(vistaApplication, requestQueue, orderState, connectivitySettings, completionListener, message));
    }

    @Override
    public void getRatings(Collection<Film> films, LoyaltyService loyaltyService) {

        // When no member is logged in, nothing is started and no notification is posted, so a
        // caller waiting for ratings receives nothing.
        if(loyaltyService.isMemberLoggedIn()) {
            final RetrieveRatingsTask task = new RetrieveRatingsTask(vistaApplication, completionListener, films);

            Injection.getInjector().injectMembers(task);
            startTask(task);
        }
    }

    @Override
    public void getRatings(Film film, LoyaltyService loyaltyService) {
        // Wraps the single film in a one-element list so both overloads share the login check.
        Collection<Film> films = new ArrayList<Film>();
        films.add(film);

        getRatings(films, loyaltyService);
    }

    @Override
    public void getExperienceRatings( Integer experienceFilmEventId,  Integer cinemaId,  DateTime sessionDate,  ProductType[] productGroups) {
        final GetExperienceRatingsTask task= new GetExperienceRatingsTask(vistaApplication, completionListener, experienceFilmEventId, cinemaId, productGroups, sessionDate);

        Injection.getInjector().injectMembers(task);
        startTask(task);

    }

    @Override
    public void submitFilmTrailerRating(Film film, boolean isPositive) {
        final SubmitFilmTrailerRatingTask task= new SubmitFilmTrailerRatingTask(vistaApplication, completionListener, film, isPositive, null);

        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void submitFilmRating(Film film, Integer score, String caption) {
        final SubmitFilmRatingTask task= new SubmitFilmRatingTask(vistaApplication, completionListener, film, score, caption);

        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void submitFullExperienceRating(FilmRating movieRating, SessionRating sessionRating, SessionRating foodRating) {
        final SubmitFullExperienceRatingTask task= new SubmitFullExperienceRatingTask(vistaApplication, completionListener, movieRating, sessionRating, foodRating);

        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void getCustomerRatingTypes() {
        final GetCustomerRatingTypesTask task= new GetCustomerRatingTypesTask(vistaApplication, completionListener);
        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void getLoyaltySettings() {
        final GetLoyaltySettingsTask task = new GetLoyaltySettingsTask(vistaApplication, completionListener);
        Injection.getInjector().injectMembers(task);

        startTask(task);
    }

    @Override
    public void getCardWallet() {
        startTask(new GetCardWalletTask(vistaApplication, dataProvider, userSessionProvider, appSettings, completionListener));
    }

    @Override
    public void removeWalletCard(String cardId) {
        startTask(new RemoveCardTask(vistaApplication, orderState, dataProvider, connectivitySettings, completionListener, cardId));
    }

    @Override
    public void getAdvertising() {
        startTask(new GetAdvertisingTask(vistaApplication, appSettings, dataProvider, completionListener));
    }

    @Override
    public void startExternalPayment(OrderState orderState, String paymentMethodId, boolean isInAppPayment) {
        final StartExternalPaymentTask task = new StartExternalPaymentTask(vistaApplication, completionListener, orderState, paymentMethodId, isInAppPayment);

        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void getGiftCardBalance(String giftCardPin) {
        final GetGiftCardBalanceTask task = new GetGiftCardBalanceTask(vistaApplication, completionListener, giftCardPin);

        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    @Override
    public void trackMemberActivities(List<MemberActivity> memberActivities) {
        final AddMemberActivityTask task = new AddMemberActivityTask(vistaApplication, completionListener, memberActivities);

        Injection.getInjector().injectMembers(task);
        startTask(task);
    }

    /**
     * Returns whether a task using the given notification class is currently running.
     */
    @Override
    public boolean taskIsRunning(Class<? extends TaskNotification> notificationClass) {
        // Matches by notification class, not task name, so any running task whose notification
        // class is the given one makes this true.
        return mRunningTaskNotificationTypes.contains(notificationClass);
    }

    @Override
    public void startTask(ServiceTask task) {
        // The lock makes the check-then-put on task names atomic, so two threads starting the same
        // name cannot both execute it.
        synchronized (mRunningTasks) {
            TaskState state;
            boolean executeTask = false;
            // First start of a name: record Started with the current time and mark the task for
            // execution.
            if (!mRunningTasks.containsKey(task.name())) {
                state = new TaskState(task.name(), TaskSuccessState.Started, System.currentTimeMillis());
                mRunningTasks.put(task.name(), state);
                executeTask = true;
            } else {
                final TaskState existingState = mRunningTasks.get(task.name());

                // A duplicate start reuses the original start time and reports Running. For
                // example, a second identical SetSeatsForOrder request made while the first is in
                // flight gets a Running notification and starts no new work.
                state = new TaskState(existingState.name, TaskSuccessState.Running, existingState.time);
            }

            // The notification class needs a public constructor taking a TaskState, because
            // buildTaskNotification looks it up with getConstructor.
            final TaskNotification notification = buildTaskNotification(task.getNotificationClass(), state, task.getNotificationTag());

            if (!taskIsRunning(notification.getClass()))
                mRunningTaskNotificationTypes.add(notification.getClass());

            // Posting before execute keeps Started ahead of the completion notification. If
            // execute finishes synchronously, the listener re-enters this lock on the same thread
            // and posts afterwards.
            broadcastTaskStateChange(notification);

            if (executeTask)
                task.execute();
        }
    }

    /**
     * Instantiates the given notification class reflectively with the state and sets requestTag on
     * it. A null state or class fails the Checks calls, and reflection failures are logged and
     * yield null.
     */
    final TaskNotification buildTaskNotification(Class<? extends TaskNotification> notificationClass, TaskState state, Integer requestTag) {

        Checks.check(state != null, "Supplied TaskState cannot be null.");
        Checks.check(notificationClass != null, "Supplied TaskNotification class cannot be null.");

        TaskNotification notif = null;
        try {
            notif = notificationClass.getConstructor(TaskState.class).newInstance(state);
            notif.setTag(requestTag);

            return notif;
        } catch (InstantiationException e) {
            Logger2.error(e, "");
        } catch (IllegalAccessException e) {
            Logger2.error(e, "");
        } catch (InvocationTargetException e) {
            Logger2.error(e, "");
        } catch (NoSuchMethodException e) {
            Logger2.error(e, "");
        }
        return null;
    }

    /**
     * Each change is posted twice: once as the task's own notification type and once as a generic
     * NetworkTaskNotification with the same state. Subscribers can therefore follow one kind of
     * task or all network activity.
     */
    final void broadcastTaskStateChange(TaskNotification notification) {
        bus.post(notification);
        bus.post(new NetworkTaskNotification(notification.getState()));
    }
}
