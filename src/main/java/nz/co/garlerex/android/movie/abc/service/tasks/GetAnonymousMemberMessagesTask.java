/*
 * Validates a loyalty member by id and then fetches that member's messages, for a session id
 * supplied by the caller. The session id and member id come through the constructor, while the
 * request queue, storage and settings are injected by Guice into fields. Operations are built on
 * the first getOperations call and cached, so they capture whatever the injected fields hold at
 * that moment.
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
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetAnonymousMemberMessagesNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetMemberMessagesOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ValidateLoyaltyMemberOperation;

import com.google.inject.Inject;

public class GetAnonymousMemberMessagesTask extends ServiceTask {

    private final String mUserSessionId;
    private final String mMemberId;

    /**
     * Guice sets injected fields only after the constructor has returned, so these are null inside
     * the constructor and must be populated before getOperations is first called.
     */
    @Inject
    private ConnectivitySettings mConnectivitySettings;

    @Inject
    private LoyaltyMemberStorage mMemberStorage;

    @Inject
    private RequestQueue mRequestQueue;

    @Inject
    private LoyaltySettings mLoyaltySettings;

    @Inject
    private UserSettings mUserSettings;

    private List<ServiceOperation> mOperations;

    public GetAnonymousMemberMessagesTask(VistaApplication application, TaskCompletionListener completionListener, String userSessionId, String memberId) {
        super(application, completionListener);
        mUserSessionId = userSessionId;
        mMemberId = memberId;
    }

    @Override
    public String name() {
        return "GetAnonymousMemberMessagesTask";
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return GetAnonymousMemberMessagesNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        if (mOperations == null) {
            mOperations = new ArrayList<>();
            // The validation operation comes first in the list. Both operations receive the same
            // session id, and each is given true as its final argument.
            mOperations.add(new ValidateLoyaltyMemberOperation(getVistaApplication(), mRequestQueue, mMemberStorage,
                mConnectivitySettings, mLoyaltySettings, mUserSettings, mUserSessionId, null, null, null, mMemberId, true));
            mOperations.add(new GetMemberMessagesOperation(getVistaApplication(), mRequestQueue, mMemberStorage,
                mConnectivitySettings, mUserSessionId, true));
        }
        return mOperations;
    }

}
