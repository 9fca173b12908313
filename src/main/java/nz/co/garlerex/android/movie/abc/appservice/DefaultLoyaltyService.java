/*
 * Acts as the app's loyalty-member facade. It answers member, message, item, balance and session
 * questions from LoyaltyMemberStorage, and turns login, logout and profile-update requests into
 * calls on IRestLoyaltyApi or IServiceTaskManager. Network work returns jdeferred promises, and
 * login and update each keep one shared in-flight promise in PromiseManager under a fixed key, so
 * overlapping callers get the same outcome. A successful login writes the member and credentials
 * to storage and stamps a last-login time, which isUserSessionExpired later measures against the
 * order time limit. Update progress goes out on the event bus, and the same bus delivers
 * mark-as-read results that patch the cached messages.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.framework.service.requests.ValidateMemberRequest;
import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponse;
import nz.co.garlerex.android.framework.service.responses.Response;
import nz.co.garlerex.android.framework.service.responses.ValidateMemberResponse;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.analytics.IAnalyticsService;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.loyaltymessage.LoyaltyMessageController;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.PushService;
import nz.co.garlerex.android.movie.abc.service.restloyalty.IRestLoyaltyApi;
import nz.co.garlerex.android.movie.abc.service.restloyalty.IRestLoyaltyApi.LoyaltyMemberParams;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.RequestFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.ServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskState;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetAnonymousMemberMessagesNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.LoginLoyaltyMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.MarkMessageAsReadNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.UpdateMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.utils.Now;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import org.joda.time.DateTime;
import unnamed.ErrorCode2;
import com.google.inject.Inject;
import unnamed.MemberMessage;
import unnamed.MemberProfile;
import unnamed.ProductAvailability;
import unnamed.PushRegistration;
import unnamed.SessionItemLists;
import unnamed.StringUtils;
import com.squareup.otto.Subscribe;

/**
 * Implements both IUserSessionService and LoyaltyService, so one instance answers session-expiry
 * questions and member queries from the same storage.
 */
public class DefaultLoyaltyService implements IUserSessionService, LoyaltyService {

    /**
     * Request tag put on every TaskState this class posts for an update, so bus subscribers can
     * tell these notifications apart; the caller's own tag travels separately as
     * externalRequestTag.
     */
    private static final String GET_UPDATE_MEMBER_TAG = "nz.co.garlerex.android.movie.abc.appservice.UpdateMember";

    //The default reload time in milliseconds for the details of a loyalty member.
    private int mReloadInMilliseconds = 5000;

    /**
     * Holds the logged-in and anonymous member, their messages and items, the stored credentials
     * and per-member last-login times; almost every query here reads it rather than the network.
     */
    final LoyaltyMemberStorage mStorage;
    /**
     * Decides whether the stored user ID is sent as an email or a login name, and whether saved
     * cards are fetched.
     */
    final LoyaltySettings mLoyaltySettings;
    private final IServiceTaskManager mServiceTaskManager;
    private final UserSessionProvider mUserSessionProvider;
    /**
     * Keeps in-flight promises by string key; this class uses only the keys loginLoyaltyMember and
     * updateLoyaltyMember.
     */
    private final PromiseManager promiseManager;
    /**
     * Used both to post UpdateMemberNotification and, once the constructor registers this object,
     * to deliver MarkMessageAsReadNotification to it.
     */
    private final BusInterface bus;
    private final IRestLoyaltyApi loyaltyApi;
    private final StringResources stringResources;
    /**
     * Supplies the session ID sent with profile updates; login requests take theirs from
     * mUserSessionProvider instead.
     */
    private final OrderState orderState;
    final UserSettings userSettings;
    private final ConnectivitySettings connectivitySettings;
    /**
     * Only its order time limit is read, as the session lifetime in isUserSessionExpired.
     */
    private final PaymentSettings paymentSettings;
    final IAnalyticsService analyticsService;
    /**
     * Read when a mark-as-read task finishes, to learn which message to flag in the cache.
     */
    private final LoyaltyMessageController loyaltyMessageController;
    /**
     * Its registration ID is copied onto the anonymous member during logout.
     */
    private final PushService pushService;

    /**
     * Create a new {@link nz.co.garlerex.android.movie.abc.appservice.DefaultLoyaltyService} to act as a facade
     * over the storage and networking aspects of handling a member
     *
     * @param mStorage         {@link nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage} to use to store and retrieve cached loyalty details
     * @param mLoyaltySettings {@link nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings} to use to determine how users log in
     */
    @Inject
    public DefaultLoyaltyService(final LoyaltyMemberStorage mStorage,
                                 final LoyaltySettings mLoyaltySettings,
                                 final IServiceTaskManager mServiceTaskManager,
                                 final UserSessionProvider mUserSessionProvider,
                                 final IRestLoyaltyApi loyaltyApi,
                                 final BusInterface bus,
                                 final StringResources stringResources,
                                 final OrderState orderState,
                                 final PromiseManager promiseManager,
                                 final UserSettings userSettings,
                                 final ConnectivitySettings connectivitySettings,
                                 final PaymentSettings paymentSettings,
                                 final IAnalyticsService analyticsService,
                                 final LoyaltyMessageController loyaltyMessageController,
                                 final PushService pushService) {

        this.mStorage = mStorage;
        this.mLoyaltySettings = mLoyaltySettings;
        this.mServiceTaskManager = mServiceTaskManager;
        this.mUserSessionProvider = mUserSessionProvider;
        this.loyaltyApi = loyaltyApi;
        this.bus = bus;
        this.stringResources = stringResources;
        this.orderState = orderState;
        this.promiseManager = promiseManager;
        this.userSettings = userSettings;
        this.connectivitySettings = connectivitySettings;
        this.paymentSettings = paymentSettings;
        this.analyticsService = analyticsService;
        this.loyaltyMessageController = loyaltyMessageController;
        this.pushService = pushService;

        // Registration comes after every field is assigned, so the subscriber method only ever
        // runs on a fully built object.
        bus.register(this);
    }

    @Override
    public MemberProfile getLoyaltyMember() {
        // Returns the password- or ID-logged member only; the anonymous member is kept separately,
        // and callers here treat null as no member stored.
        return mStorage.getLoyaltyMember();
    }

    @Override
    public boolean shouldFetchSavedCards() {
        // Saved cards need both a stored member and the card wallet feature; the anonymous member
        // alone never qualifies.
        return getLoyaltyMember() != null && mLoyaltySettings.getCardWalletEnabled();
    }
    /**
     * Get the ID of the current logged in member.
     *
     * @return the ID of the current loyalty member
     */
    @Override
    public String getLoyaltyMemberId() {
        return mStorage.getLoyaltyMemberId();
    }

    /**
     * Query if there is a loyalty member currently logged in
     *
     * @return true if a loyalty member is currently logged in
     */
    @Override
    public boolean isMemberLoggedIn() {
        return mStorage.isMemberLoggedIn();
    }

    /**
     * Get the session id if there is a member logged in
     *
     * @return the current session id if and only if there is a member logged in
     */
    @Override
    public String getSessionIdIfUserIsLoggedIn() {
        // Guarded by the storage login flag rather than by getLoyaltyMember, so an anonymous-only
        // session yields null.
        return isMemberLoggedIn() ? mUserSessionProvider.getUserSessionId() : null;

    }

    /**
     * Query if details of the current member should be reloaded from the server
     * This is because the details of a member were last updated longer ago than the reload interval.
     *
     * @return true if details should be reloaded
     */
    @Override
    public boolean shouldReloadLoyaltyDetails() {
        // Compares the last stored update with now minus the interval: with the default 5000 ms,
        // details updated at time t become due once the clock passes t + 5 s.
        return mStorage.getLoyaltyDetailsLastUpdate().isBefore(new DateTime().minusMillis(mReloadInMilliseconds));
    }

    /**
     * Reload the details of the current loyalty member from the networking provider
     *
     * @return true if the request to update the loyalty member was accepted
     */
    @Override
    public boolean reloadLoyaltyDetails() {
        // Works through the task manager rather than through loginLoyaltyMember, so no promise is
        // returned or cached; the caller only learns whether a request was issued.
        boolean requestIssued = false;

        // if the user has stored credentials, log in again to reload the member details
        if (!StringUtils.isEmpty(mStorage.getStoredUserID()) &&
                !mServiceTaskManager.taskIsRunning(LoginLoyaltyMemberNotification.class)) {

            // reload the data
            if (mLoyaltySettings.getSignInUsingEmail()) {
                // Stored credentials are resent as email or login name according to the same
                // setting used when they were stored.
                mServiceTaskManager.loginLoyaltyMemberWithEmail(mStorage.getStoredUserID(), mStorage.getStoredPassword());
            } else {
                mServiceTaskManager.loginLoyaltyMemberWithUsername(mStorage.getStoredUserID(), mStorage.getStoredPassword());
            }
            requestIssued = true;
        }
        // not a logged in user so update anonymous messages
        else if (!mServiceTaskManager.taskIsRunning(GetAnonymousMemberMessagesNotification.class) &&
                !StringUtils.isEmpty(mStorage.getStoredAnonymousMemberId())) {

            // Reached only when no user ID is stored or a login task is already running; with no
            // anonymous ID either, nothing is sent and false is returned.
            mServiceTaskManager.loginAnonymousLoyaltyMember(mStorage.getStoredAnonymousMemberId());
            requestIssued = true;
        }
        return requestIssued;
    }

    /**
     * Shared login pipeline behind all four public login methods. If a promise is already cached
     * under loginLoyaltyMember, it is returned and this request is never sent, so callers with
     * different request content share the first call's outcome. Otherwise it validates the member
     * over the REST API and turns the response into a promise of the member profile, storing
     * results as storeMember directs.
     */
    private Promise<MemberProfile, VolleyError, TaskSuccessState> loginLoyaltyMember(
            final ValidateMemberRequest request,
            final boolean storeMember) {

        Promise<MemberProfile, VolleyError, TaskSuccessState> promise;
        // No code here removes this key, so how long a promise is reused depends on
        // PromiseManager.
        if (promiseManager.contains("loginLoyaltyMember")) {
            promise = promiseManager.get("loginLoyaltyMember");
        } else {

            final Deferred<MemberProfile, VolleyError, TaskSuccessState> deferred = new DeferredObject<>();

            // always() sees both outcomes, so one callback maps transport failures and server
            // result codes onto the deferred.
            loyaltyApi.validateLoyaltyMember(request).always(new AlwaysCallback<ValidateMemberResponse, VolleyError>() {
                @Override
                public void onAlways(Promise.State state, ValidateMemberResponse validateMemberResponse, VolleyError volleyError) {
                    switch (state) {
                        // Transport failure: the VolleyError is passed through unchanged.
                        case REJECTED:
                            deferred.reject(volleyError);
                            break;
                        case RESOLVED:
                            // A reply whose result is anything but OK is rejected with a
                            // VolleyError built with no arguments.
                            if (validateMemberResponse.Result == ErrorCode2.OK) {
                                final MemberProfile member = validateMemberResponse.LoyaltyMember;
                                // Only loginAnonymousMember passes false, so the anonymous profile
                                // never replaces the stored member, the credentials or the
                                // signed-in flag.
                                if (storeMember) {
                                    // A null member leaves the stored profile as it was instead of
                                    // clearing it.
                                    if (member != null) {
                                        mStorage.updateLoyaltyMember(member);
                                    }

                                    // If a password was used, store the credentials used to log in
                                    if (!StringUtils.isEmpty(request.MemberPassword)) {
                                        // The login ID is picked by the current setting, matching
                                        // the field the caller filled; reloadLoyaltyDetails and
                                        // refreshUserSession later resend it the same way.
                                        final String memberLoginId = mLoyaltySettings.getSignInUsingEmail() ? request.MemberEmail : request.MemberLogin;
                                        mStorage.storeCredentials(memberLoginId, request.MemberPassword);
                                    }

                                    userSettings.setHasSignedInAtLeastOnce();
                                }

                                // Runs after the store step, so a first password login stamps the
                                // member just saved; for anonymous logins it stamps whichever
                                // member getCurrentLoyaltyMember finds in storage.
                                markUserSessionRefreshed();
                                // The member handed to analytics and to the promise is null when
                                // the response held none.
                                analyticsService.trackLoyaltyMemberLogin(member);
                                deferred.resolve(member);
                            } else {
                                deferred.reject(new VolleyError());
                            }
                            break;
                    }
                }
            });

            // Cached before returning, so any login started while this one is pending reuses it.
            promise = deferred.promise();
            promiseManager.add("loginLoyaltyMember", promise);
        }

        return promise;
    }

    /**
     * Log in a loyalty member using their email address and password
     *
     * @param email        the email to use when logging in
     * @param password     the password to use when logging in
     * @param returnMember true if the details of the member should be returned
     */
    @Override
    public Promise<MemberProfile, VolleyError, TaskSuccessState> loginLoyaltyMemberWithEmail(
            final String email,
            final String password,
            final boolean returnMember) {

        // Only email and password identify the member; success stores the member and saves the
        // email with the password.
        ValidateMemberRequest request = RequestFactory.create(ValidateMemberRequest.class, connectivitySettings);
        request.MemberEmail = email;
        request.MemberPassword = password;
        request.UserSessionId = mUserSessionProvider.getUserSessionId();
        request.ReturnMember = returnMember;
        // Every login request built in this class asks for advance booking data.
        request.IncludeAdvanceBooking = true;

        return loginLoyaltyMember(request, true);
    }

    /**
     * Log in a loyalty member using their username and password
     *
     * @param username     the username to use when logging in
     * @param password     the password to use when logging in
     * @param returnMember true if the details of the member should be returned
     */
    @Override
    public Promise<MemberProfile, VolleyError, TaskSuccessState> loginLoyaltyMemberWithUsername(
            final String username,
            final String password,
            final boolean returnMember) {

        // Same as the email login but fills MemberLogin, so the username is what gets stored as
        // the user ID.
        ValidateMemberRequest request = RequestFactory.create(ValidateMemberRequest.class, connectivitySettings);
        request.MemberLogin = username;
        request.MemberPassword = password;
        request.UserSessionId = mUserSessionProvider.getUserSessionId();
        request.ReturnMember = returnMember;
        request.IncludeAdvanceBooking = true;

        return loginLoyaltyMember(request, true);
    }

    /**
     * Login a loyalty member without using a password
     *
     * @param memberId     memberId to log in with
     * @param returnMember true if the details of the member should be returned
     */
    @Override
    public Promise<MemberProfile, VolleyError, TaskSuccessState> loginLoyaltyMember(String memberId, boolean returnMember) {

        // Password-less login by member ID; unlike loginAnonymousMember it passes storeMember
        // true, so a returned profile replaces the stored member and the signed-in flag is set.
        ValidateMemberRequest request = RequestFactory.create(ValidateMemberRequest.class, connectivitySettings);
        request.MemberId = memberId;
        request.UserSessionId = mUserSessionProvider.getUserSessionId();
        request.ReturnMember = returnMember;
        request.IncludeAdvanceBooking = true;

        return loginLoyaltyMember(request, true);
    }

    @Override
    public Promise<MemberProfile, VolleyError, TaskSuccessState> loginAnonymousMember(String memberId, boolean returnMember) {

        // Same request as the member-ID login, but storeMember false keeps the result out of
        // storage apart from the last-login stamp.
        ValidateMemberRequest request = RequestFactory.create(ValidateMemberRequest.class, connectivitySettings);
        request.MemberId = memberId;
        request.UserSessionId = mUserSessionProvider.getUserSessionId();
        request.ReturnMember = returnMember;
        request.IncludeAdvanceBooking = true;

        return loginLoyaltyMember(request, false);
    }

    @Override
    public Promise<Boolean, String, TaskSuccessState> logoutLoyaltyMember() {
        // The stored member is removed first and unconditionally, so the user is logged out
        // locally even if the anonymous member is missing or the steps below fail.
        mStorage.removeLoyaltyMember();
        final MemberProfile anonymousLoyaltyMember = mStorage.getAnonymousLoyaltyMember();
        Deferred<Boolean, String, TaskSuccessState> deffered = new DeferredObject<>();

        // With no anonymous member to switch to, the returned promise is already rejected.
        if (anonymousLoyaltyMember == null) {
            deffered = deffered.reject("anonymous member is null");
        } else {
            // The profile sent to the server carries this device's push registration; a null or
            // empty ID leaves the existing subscription untouched.
            if (pushService.getRegistrationId() != null && !pushService.getRegistrationId().isEmpty()) {
                anonymousLoyaltyMember.PushNotificationSubscription = new PushRegistration(pushService.getRegistrationId());
            }

            final Deferred<Boolean, String, TaskSuccessState> resultDeferred = deffered;
            // Two steps in order: update the anonymous profile, then log in as it; resolves true
            // only after both succeed, and any failure rejects with a message string. If an update
            // is already pending, its cached promise is reused and this profile is not sent.
            updateLoyaltyMember(anonymousLoyaltyMember).done(result1 -> {
                if (result1) {
                    // returnMember is false and storeMember is false for anonymous logins, so this
                    // only revalidates and restamps the last-login time.
                    loginAnonymousMember(anonymousLoyaltyMember.MemberId, false)
                            .done(result2 -> resultDeferred.resolve(true))
                            .fail(error -> resultDeferred.reject(error.getMessage()));
                } else {
                    resultDeferred.reject("logoutLoyaltyMember failed update loyaltyMember");
                }
            }).fail(error -> {
                resultDeferred.reject("logoutLoyaltyMember failed update loyaltyMember");
            });


        }
        // Returned before the chain completes; callers see the outcome through the deferred.
        return deffered;
    }

    @Override
    public Promise<Void, String, TaskSuccessState> clearPushTokenForAnonymousMember() {
        Deferred<Void, String, TaskSuccessState> deferred = new DeferredObject<>();

        final MemberProfile anonymousLoyaltyMember = mStorage.getAnonymousLoyaltyMember();
        if (anonymousLoyaltyMember == null) {
            deferred = deferred.reject("anonymous member is null");
        } else {
            if (anonymousLoyaltyMember.PushNotificationSubscription != null) {
                // The token is blanked on the stored profile object and then sent; a profile
                // without a subscription is sent unchanged.
                anonymousLoyaltyMember.PushNotificationSubscription.setPushToken("");
            }

            final Deferred<Void, String, TaskSuccessState> resultDeferred = deferred;

            // Resolves with null on success and passes the update's error message through on
            // failure; it shares the cached update promise like any other update.
            updateLoyaltyMember(anonymousLoyaltyMember)
                    .done(result -> resultDeferred.resolve(null))
                    .fail(error -> resultDeferred.reject(error));
        }

        return deferred;
    }

    /**
     * Get the details currently linked to the logged in loyalty member.
     * If the loyalty details were last reloaded longer ago than the reload interval,
     * go out and reload the loyalty details first.
     *
     * @return all the details of the loyalty member
     */
    @Override
    public SessionItemLists getLoyaltyMemberItems() {
        // An overdue reload is only started here, not awaited, so this call returns the cached
        // items and fresh ones show up on a later call.
        reloadLoyaltyDetailsIfOverdue();
        return mStorage.getLoyaltyMemberItems();
    }

    /**
     * Get a {@link ProductAvailability} by id
     * from the list contained in the logged in user
     *
     * @return the {@link ProductAvailability} associated with the given id
     */
    @Override
    public ProductAvailability getLoyaltyMemberItemForId(String recognitionId) {
        // Going through getLoyaltyMemberItems means this may also start a reload. Returns the
        // first entry whose RecognitionID equals the argument, or null when there are no items or
        // no match.
        SessionItemLists loyaltyMemberItems = getLoyaltyMemberItems();
        if (loyaltyMemberItems != null) {
            for (ProductAvailability productAvailability : loyaltyMemberItems.getAll()) {
                if(productAvailability.RecognitionID.equals(recognitionId)) {
                    return productAvailability;
                }
            }
        }
        return null;
    }

    @Override
    public MemberMessage[] getLoyaltyMemberMessages() {
        // Same pattern as the items: start an overdue reload, then return what storage holds now.
        reloadLoyaltyDetailsIfOverdue();
        return mStorage.getLoyaltyMemberMessages();
    }

    @Override
    public MemberMessage[] getAnonymousMemberMessages() {
        reloadLoyaltyDetailsIfOverdue();
        return mStorage.getAnonymousMemberMessages();
    }

    /**
     * Get a {@link MemberMessage} by id
     * from the list contained in the logged in user
     *
     * @return the {@link MemberMessage} associated with the given id
     */
    @Override
    public MemberMessage getLoyaltyMessageForId(String messageId) {
        MemberMessage messageDetail = null;
        // Linear scan where the first match wins; null means no messages or no match.
        MemberMessage[] memberMessages = getLoyaltyMemberMessages();

        if (memberMessages != null) {
            for (MemberMessage message : memberMessages) {
                if (message.MessageId.equals(messageId)) {
                    messageDetail = message;
                    break;
                }
            }
        }
        return messageDetail;
    }

    /**
     * Reload the loyalty details if the details are overdue
     */
    @Override
    public boolean reloadLoyaltyDetailsIfOverdue() {
        // Short-circuit: no request is attempted until the interval has passed, and the result is
        // true only when one was actually issued.
        return shouldReloadLoyaltyDetails() && reloadLoyaltyDetails();
    }

    /**
     * get the loyalty balance of the given points type for the current member
     *
     * @param requestedTypeId the points type identifier or an empty String for the default points type
     * @return the point balance for the given requestedTypeId.
     */
    @Override
    public double getLoyaltyBalance(String requestedTypeId) {
        // 0.0 is returned when there is no member, no balance list or no matching entry.
        double balance = 0.0;
        MemberProfile member = getLoyaltyMember();
        if (member != null) {
            if (member.BalanceList != null && member.BalanceList.length != 0) {
                for (ConfirmOrderResponse.MemberBalance memberBalance : member.BalanceList) {
                    // An empty ID selects the first entry flagged default; otherwise the first
                    // whose type ID equals the argument. With balances A (default, 120 points) and
                    // B (40 points), "" gives 120, "B" gives 40 and "C" gives 0.0.
                    if (StringUtils.isEmpty(requestedTypeId)) {
                        if (memberBalance.isDefault()) {
                            balance = memberBalance.getPointsRemaining();
                            break;
                        }
                    } else {
                        if (requestedTypeId.equals(memberBalance.getBalanceTypeID())) {
                            balance = memberBalance.getPointsRemaining();
                            break;
                        }
                    }

                }
            }
        }
        return balance;
    }

    @Override
    public int getReloadInMilliseconds() {
        return mReloadInMilliseconds;
    }

    @Override
    public void setReloadInMilliseconds(int mReloadInMilliseconds) {
        // Takes effect on the next shouldReloadLoyaltyDetails check; 0 makes any update time
        // before now due.
        this.mReloadInMilliseconds = mReloadInMilliseconds;
    }

    @Override
    public MemberProfile getAnonymousMember() {
        return mStorage.getAnonymousLoyaltyMember();
    }

    @Override
    public MemberProfile getCurrentLoyaltyMember() {
        // The logged-in member wins and the anonymous member is the fallback; null means neither
        // is stored.
        return getLoyaltyMember() != null ? getLoyaltyMember() : getAnonymousMember();
    }

    @Override
    public String getCurrentLoyaltyMemberId() {
        // This ID is the key for the last-login timestamps read and written below.
        return getCurrentLoyaltyMember() != null ? getCurrentLoyaltyMember().MemberId : null;
    }

    @Override
    public boolean verifyPassword(String password) {
        // Checks only the locally stored password, with no server call, and only while a member is
        // stored; a null password is always false.
        return getLoyaltyMember() != null && password != null && password.equals(mStorage.getStoredPassword());
    }

    @Override
    public int getUnreadMessageCount() {
        // Uses the logged-in member's messages when the storage login flag is set, else the
        // anonymous member's; both reads may start an overdue reload.
        MemberMessage[] messages = null;
        int count = 0;
        if (isMemberLoggedIn()) {
            messages = getLoyaltyMemberMessages();
        } else if (getAnonymousMember() != null) {
            messages = getAnonymousMemberMessages();
        }

        //count the unread messages
        if (messages != null && messages.length > 0) {
            for (MemberMessage message : messages) {
                // A message counts as unread while it has no read date; updateMessageInListAsRead
                // sets one locally.
                if (message.MessageReadDate == null) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public Promise<Boolean, String, TaskSuccessState> updateLoyaltyMember(MemberProfile loyaltyMember) {
        // All overloads funnel into the four-argument version, with storeMember defaulting to true
        // and the tag to ServiceTaskManager.DEFAULT_REQUEST_TAG.
        return updateLoyaltyMember(loyaltyMember, true, ServiceTaskManager.DEFAULT_REQUEST_TAG);
    }

    @Override
    public Promise<Boolean, String, TaskSuccessState> updateLoyaltyMember(MemberProfile loyaltyMember, Integer requestTag) {
        return updateLoyaltyMember(loyaltyMember, true, requestTag);
    }

    @Override
    public Promise<Boolean, String, TaskSuccessState> updateLoyaltyMember(final MemberProfile loyaltyMember, final boolean storeMember) {
        return updateLoyaltyMember(loyaltyMember, storeMember, ServiceTaskManager.DEFAULT_REQUEST_TAG);
    }

    @Override
    public Promise<Boolean, String, TaskSuccessState> updateLoyaltyMember(final MemberProfile loyaltyMember, final boolean storeMember, final Integer requestTag) {
        // Like login, a pending update promise is reused, so a second update while one runs never
        // sends its own profile and gets the first one's outcome.
        Promise<Boolean, String, TaskSuccessState> promise;

        if (promiseManager.contains("updateLoyaltyMember")) {
            promise = promiseManager.get("updateLoyaltyMember");
        } else {
            final Deferred<Boolean, String, TaskSuccessState> deferred = new DeferredObject<>();

            // One start time is shared by every notification of this update so subscribers can
            // relate them.
            final long trackTime = Now.get().getMillis();
            // Progress is reported on two channels: to the promise's progress listeners and on the
            // bus.
            deferred.notify(TaskSuccessState.Started);
            postUpdateMemberNotification(GET_UPDATE_MEMBER_TAG, TaskSuccessState.Started, trackTime, loyaltyMember, requestTag);

            // storeMember only travels to the REST layer in the params; this method writes nothing
            // to storage itself.
            final LoyaltyMemberParams params = new LoyaltyMemberParams(loyaltyMember, storeMember, orderState.getUserSessionId());
            // A failed update and a failed login after it end the update alike.
            final FailCallback<VolleyError> failUpdate = new FailCallback<VolleyError>() {
                @Override
                public void onFail(VolleyError error) {
                    // TaskSuccessState.from turns the error into a state, which getErrorMessage
                    // maps to text: FailedNetworkError gives the connection message, any other
                    // state the generic one.
                    TaskSuccessState result = TaskSuccessState.from(error);
                    deferred.notify(result);
                    postUpdateMemberNotification(GET_UPDATE_MEMBER_TAG, result, trackTime, loyaltyMember, requestTag);
                    deferred.reject(getErrorMessage(result));
                }
            };
            loyaltyApi.updateLoyaltyMember(params)
                    .then(new DoneCallback<Response>() {
                        @Override
                        public void onDone(final Response response) {
                            // Running means the server has answered; the update is not finished
                            // until the re-login below succeeds.
                            deferred.notify(TaskSuccessState.Running);
                            postUpdateMemberNotification(GET_UPDATE_MEMBER_TAG, TaskSuccessState.Running, trackTime, loyaltyMember, requestTag);
                            // A reply with a non-OK result ends the update here: FailedBadData is
                            // posted on the bus and the promise rejected, with no progress notify
                            // for this state.
                            if (isBadData(response)) {
                                postUpdateMemberNotification(GET_UPDATE_MEMBER_TAG, TaskSuccessState.FailedBadData, trackTime, loyaltyMember, requestTag);
                                deferred.reject(getErrorMessage(TaskSuccessState.FailedBadData));
                                return;
                            }

                            // Revalidates the member by ID without asking for the profile, which
                            // restamps the last-login time after the change; it goes through the
                            // shared login promise, so a login already pending is reused.
                            loginLoyaltyMember(params.LoyaltyMember.MemberId, false).done(new DoneCallback<MemberProfile>() {
                                @Override
                                public void onDone(MemberProfile result) {
                                    // Finished is posted only after both calls succeed; in this
                                    // method the promise resolves with true and never with false.
                                    deferred.notify(TaskSuccessState.Finished);
                                    postUpdateMemberNotification(GET_UPDATE_MEMBER_TAG, TaskSuccessState.Finished, trackTime, loyaltyMember, requestTag);
                                    deferred.resolve(true);
                                }
                            }).fail(failUpdate);
                        }
                    }).fail(failUpdate);

            // Cached under a fixed key before the server replies, so overlapping updates reuse it;
            // nothing here removes it.
            promiseManager.add("updateLoyaltyMember", deferred.promise());

            promise = deferred.promise();
        }

        return promise;
    }

    final boolean isBadData(Response response) {
        // Any result code other than OK counts as bad data.
        return response.Result != ErrorCode2.OK;
    }

    public String getErrorMessage(TaskSuccessState result) {
        String errorString;
        // Only FailedNetworkError gets the connection message; every other state, bad data
        // included, maps to the generic problem_reading_film_times string.
        switch (result) {
            case FailedNetworkError:
                errorString = stringResources.getString(R.string.failed_connection);
                break;
            default:
                errorString = stringResources.getString(R.string.problem_reading_film_times);
                break;
        }

        return errorString;
    }

    /**
     * Wraps the member in a single OperationResult with a null first argument and posts it;
     * startedTime lets subscribers group the Started, Running and final notifications of one
     * update.
     */
    final void postUpdateMemberNotification(String requestTag, TaskSuccessState state, long startedTime, MemberProfile member, int externalRequestTag) {
        final TaskState taskState = new TaskState(requestTag, state, startedTime);
        final List<ServiceOperation.OperationResult> operationList = new ArrayList<>();
        operationList.add(new ServiceOperation.OperationResult(null, member));
        bus.post(new UpdateMemberNotification(taskState, operationList, externalRequestTag));
    }

    @Override
    public void markMessageAsRead(MemberMessage message) {
        // Delegated to the task manager; the cached message is flagged only later, when that
        // task's Finished notification arrives.
        mServiceTaskManager.markMessageAsRead(message);
    }

    @Subscribe
    public void onMarkMessageAsReadNotification(MarkMessageAsReadNotification notification) {
        TaskState taskState = notification.getState();
        // Only Finished changes anything; every other state is ignored.
        switch (taskState.state) {
            case Finished:
                // The message comes from the controller's current selection rather than the
                // notification, so it has to still be the one that was marked when the task
                // completes.
                MemberMessage selectedMessage = loyaltyMessageController.getSelectedMessage();
                updateStoredMessageAsRead(selectedMessage.MessageId, selectedMessage.RecognitionId);
                break;
        }
    }

    private void updateStoredMessageAsRead(final String selectedMessageId, int selectedRecognitionId) {
        // Writes to the list matching the current session: the logged-in member's messages when
        // the storage login flag is set, else the anonymous member's; with neither, nothing
        // changes.
        if (isMemberLoggedIn()) {
            MemberMessage[] loyaltyMemberMessages = mStorage.getLoyaltyMemberMessages();
            updateMessageInListAsRead(selectedMessageId, selectedRecognitionId, loyaltyMemberMessages);
            // The array changed in place is handed back to storage through the put call.
            mStorage.putLoyaltyMemberMessages(loyaltyMemberMessages);
        } else if (getAnonymousMember() != null) {
            MemberMessage[] anonymousMemberMessages = mStorage.getAnonymousMemberMessages();
            updateMessageInListAsRead(selectedMessageId, selectedRecognitionId, anonymousMemberMessages);
            mStorage.putAnonymousMemberMessages(anonymousMemberMessages);
        }
    }

    private MemberMessage[] updateMessageInListAsRead(final String selectedMessageId, int selectedRecognitionId, MemberMessage[] messages) {
        for (MemberMessage message : messages) {
            // Both message ID and recognition ID must match, and only the first match is stamped
            // with the current time.
            if (message.MessageId.equals(selectedMessageId) && message.RecognitionId == selectedRecognitionId) {
                message.MessageReadDate = new DateTime();
                break;
            }
        }
        return messages;
    }

    @Override
    public Promise<MemberProfile, VolleyError, TaskSuccessState> refreshUserSession() {
        Promise<MemberProfile, VolleyError, TaskSuccessState> promise;
        // Picks the strongest stored identity: stored user ID and password first, else the
        // anonymous member ID; with neither, an already rejected promise holding a no-argument
        // VolleyError is returned.
        if (!StringUtils.isEmpty(mStorage.getStoredUserID())) {
            if (mLoyaltySettings.getSignInUsingEmail()) {
                // Asks without the profile; success still restamps the last login through the
                // shared pipeline.
                promise = loginLoyaltyMemberWithEmail(mStorage.getStoredUserID(), mStorage.getStoredPassword(), false);
            } else {
                promise = loginLoyaltyMemberWithUsername(mStorage.getStoredUserID(), mStorage.getStoredPassword(), false);
            }
        } else if (!StringUtils.isEmpty(mStorage.getStoredAnonymousMemberId())) {
            promise = loginAnonymousMember(mStorage.getStoredAnonymousMemberId(), false);
        } else {
            Deferred<MemberProfile, VolleyError, TaskSuccessState> deffered = new DeferredObject<>();
            deffered.reject(new VolleyError());
            promise = deffered.promise();
        }

        return promise;
    }

    @Override
    public boolean isUserSessionExpired() {
        final String currentLoginMemberId = getCurrentLoyaltyMemberId();
        DateTime lastLoginTime;
        boolean isExpired = false;

        // No current member means no session to expire, so the answer stays false.
        if (currentLoginMemberId != null) {
            lastLoginTime = mStorage.getLastLoginForMember(currentLoginMemberId);
            if (lastLoginTime != null) {
                int timeLimit = paymentSettings.getOrderTimeLimitInSeconds();
                timeLimit = timeLimit <= 0 ? 900 : timeLimit; // default to 15 minutes = 900 secs if getOrderTimeLimit returns invalid value

                // treat the user session as expired 10 seconds before the time limit is reached
                timeLimit -= 10;
                // With a 600 s limit the window becomes 590 s, so a login stamped at t expires
                // once now passes t + 590 s; a limit of 0 or less becomes 900 and gives 890 s.
                isExpired = lastLoginTime.plusSeconds(timeLimit).isBeforeNow();
            } else {
                // there is logged in member but no login timestamp!
                isExpired = true;
            }
        }

        return isExpired;
    }

    @Override
    public void markUserSessionRefreshed() {
        final String currentLoginMemberId = getCurrentLoyaltyMemberId();
        if (currentLoginMemberId != null ) {
            // Stamps the current time for whichever member is current; loginLoyaltyMember calls
            // this on every successful validation, which resets the expiry window checked above.
            mStorage.setLastLoginForMember(currentLoginMemberId, new DateTime());
        }
    }
}
