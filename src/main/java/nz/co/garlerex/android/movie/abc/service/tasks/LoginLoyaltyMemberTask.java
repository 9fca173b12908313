/*
 * Logs a loyalty member in by building a list of service operations. A
 * ValidateLoyaltyMemberOperation is always added, and operations that fetch the member's items and
 * messages follow only when loyalty is enabled. Credentials and the user session id come through
 * the constructor. The request queue, storage and settings arrive through Guice field injection
 * and are handed to every operation in the list. The list is created on the first getOperations
 * call and cached, and completion is reported through LoginLoyaltyMemberNotification.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.LoginLoyaltyMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetMemberItemsOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetMemberMessagesOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ValidateLoyaltyMemberOperation;

import com.google.inject.Inject;

public class LoginLoyaltyMemberTask extends ServiceTask {

    /**
     * Doubles as the task name, so every login task reports the same name,
     * "LoginLoyaltyMemberTask".
     */
    private static final String TAG = LoginLoyaltyMemberTask.class.getSimpleName();

    /**
     * Guice fills these after construction; getOperations passes them into the operations, so it
     * must not run before injection or the operations receive nulls.
     */
    @Inject
    private RequestQueue mRequestQueue;

    @Inject
    private LoyaltySettings mLoyaltySettings;

    @Inject
    private LoyaltyMemberStorage mMemberStorage;

    @Inject
    private ConnectivitySettings mConnectivitySettings;

    @Inject
    private UserSettings mUserSettings;

    private final String mUserSessionId;
    private final String mUsername;
    private final String mEmail;
    private final String mPassword;
    /**
     * Fixed at construction; toggling loyalty later does not change the operations of an existing
     * task.
     */
    private final boolean mLoyaltyEnabled;

    private List<ServiceOperation> mOperations;

    public LoginLoyaltyMemberTask(final VistaApplication app,
                                  final TaskCompletionListener completionListener,
                                  final String userSessionId,
                                  final String username,
                                  final String email,
                                  final String password,
                                  final boolean loyaltyEnabled) {
        super(app, completionListener);
        mUserSessionId = userSessionId;
        mUsername = username;
        mEmail = email;
        mPassword = password;
        mLoyaltyEnabled = loyaltyEnabled;
    }

    @Override
    public String name() {
        return TAG;
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return LoginLoyaltyMemberNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        if (mOperations == null) {
            mOperations = new ArrayList<ServiceOperation>();

            // Added first, so validation sits at the head of the list ahead of the item and
            // message fetches; the session id, username, email and password are forwarded
            // unchanged.
            mOperations.add(new ValidateLoyaltyMemberOperation(
                    getVistaApplication(),
                    mRequestQueue,
                    mMemberStorage,
                    mConnectivitySettings,
                    mLoyaltySettings,
                    mUserSettings,
                    mUserSessionId,
                    mUsername,
                    mEmail,
                    mPassword,
                    null,
                    false));
            // With loyalty disabled, the list holds only the validation operation.
            if (mLoyaltyEnabled) {
                mOperations.add(new GetMemberItemsOperation(
                        getVistaApplication(),
                        mRequestQueue,
                        mMemberStorage,
                        mConnectivitySettings,
                        mUserSessionId));

                mOperations.add(new GetMemberMessagesOperation(
                        getVistaApplication(),
                        mRequestQueue,
                        mMemberStorage,
                        mConnectivitySettings,
                        mUserSessionId,
                        false));
            }
        }

        return mOperations;
    }
}
