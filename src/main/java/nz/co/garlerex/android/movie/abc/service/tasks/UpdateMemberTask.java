/*
 * Updates a loyalty member's profile on the server and then runs a minimal validation of that
 * member, using the same session id for both operations. The operations are created once on the
 * first getOperations call and cached, so later calls return the same list with the update first
 * and the validation second. The request queue, connectivity settings and member storage are
 * field-injected. They must be present before that first call, because the cached operations
 * capture them.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.UpdateMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.MinimalValidateLoyaltyMemberOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.UpdateMemberOperation;

import com.google.inject.Inject;
import unnamed.MemberProfile;

public class UpdateMemberTask extends ServiceTask {

    @Inject
    private ConnectivitySettings mConnectivitySettings;

    @Inject
    private RequestQueue mRequestQueue;

    @Inject
    private LoyaltyMemberStorage mMemberStorage;

    private MemberProfile mLoyaltyMember;
    private String mUserSessionId;

    private List<ServiceOperation> mOperations;

    private boolean mUpdatePreferences;

    public UpdateMemberTask(VistaApplication vistaApplication, TaskCompletionListener listener,
                            MemberProfile mLoyaltyMember, String mUserSessionId, boolean mUpdatePreferences) {
        super(vistaApplication, listener);
        this.mUserSessionId = mUserSessionId;
        this.mLoyaltyMember = mLoyaltyMember;
        this.mUpdatePreferences = mUpdatePreferences;
    }

    @Override
    public String name() {
        return "UpdateMemberTask";
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return UpdateMemberNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        // Because the list is cached, injected values that change after the first call are not
        // seen by operations that were already built.
        if (mOperations == null) {
            mOperations = new ArrayList<>();
            mOperations.add(new UpdateMemberOperation(getVistaApplication(), mRequestQueue,
                    mConnectivitySettings, mLoyaltyMember, mUserSessionId, mUpdatePreferences));
            mOperations.add(new MinimalValidateLoyaltyMemberOperation(getVistaApplication(),
                    mRequestQueue, mConnectivitySettings, mMemberStorage, mUserSessionId, mLoyaltyMember.MemberId));
        }

        return mOperations;
    }
}
