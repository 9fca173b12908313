/*
 * Clears an anonymous loyalty member by running a single ClearAnonymousMemberOperation for the
 * session id given at construction. The request queue, member storage and connectivity settings
 * come from injected fields. They are read when getOperations first builds the list and are cached
 * with it. Later calls return that same list, so a task instance keeps the session id and
 * dependencies it captured then.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.ClearAnonymousMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ClearAnonymousMemberOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import com.google.inject.Inject;

public class ClearAnonymousMemberTask extends ServiceTask {

    @Inject
    private RequestQueue mRequestQueue;
    @Inject
    private OrderState mOrderState;

    @Inject
    private UserSettings mUserSettings;
    @Inject
    private LoyaltySettings mLoyaltySettings;
    @Inject
    private ConnectivitySettings mConnectivitySettings;

    @Inject
    private LoyaltyMemberStorage mMemberStorage;

    private String mUserSessionId;
    private List<ServiceOperation> mOperations;

    public ClearAnonymousMemberTask(final VistaApplication vistaApplication,
                                  final TaskCompletionListener taskCompletionListener,
                                  final String sessionId) {
        super(vistaApplication, taskCompletionListener);

        // The constructor parameter is named sessionId but is stored and passed on as the user
        // session id, fixed for the life of the task.
        mUserSessionId = sessionId;
    }

    @Override
    public String name() {
        return ClearAnonymousMemberTask.class.getSimpleName();
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return ClearAnonymousMemberNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        // Injected fields are read here and not in the constructor because field injection fills
        // them only after construction has finished.
        if (mOperations == null) {
            mOperations = new ArrayList<ServiceOperation>();
            mOperations.add(new ClearAnonymousMemberOperation(getVistaApplication(),
                    mRequestQueue,
                    mMemberStorage,
                    mConnectivitySettings,
                    mUserSessionId));
        }

        return mOperations;
    }
}
