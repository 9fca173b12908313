/*
 * Registers an anonymous loyalty member and then fetches it, using two operations that share the
 * task's request queue, connectivity settings and user session id. The constructor accepts only
 * profiles marked anonymous, so every list built here starts from an anonymous profile.
 * getOperations builds the list once, with creation first and the fetch second, and returns the
 * cached list on later calls. The fetch operation also receives the member storage and a true
 * flag.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.CreateAnonymousMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.CreateMemberOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetMemberOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import com.google.inject.Inject;
import unnamed.MemberProfile;

public class CreateAnonymousMemberTask extends ServiceTask {

    @Inject
    private RequestQueue mRequestQueue;

    @Inject
    private LoyaltyMemberStorage mMemberStorage;

    @Inject
    private ConnectivitySettings mConnectivitySettings;

    private final String mUserSessionId;
    private final MemberProfile mAnonymousMember;

    private List<ServiceOperation> mOperations;

    public CreateAnonymousMemberTask(final VistaApplication vistaApplication, final TaskCompletionListener taskCompletionListener, final MemberProfile anonymousMember, final String sessionId ) {

        super(vistaApplication, taskCompletionListener);

        // This check runs after super, so the base constructor has already run when a
        // non-anonymous profile is rejected. A null profile fails here with a
        // NullPointerException, not an IllegalArgumentException.
        if (anonymousMember.IsAnonymous == false) {
            throw new IllegalArgumentException("Loyalty member must be anonymous");
        }

        mUserSessionId = sessionId;
        mAnonymousMember = anonymousMember;
    }

    @Override
    public String name() {
        return CreateAnonymousMemberTask.class.getSimpleName();
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return CreateAnonymousMemberNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {

        if (mOperations == null) {

            mOperations = new ArrayList<ServiceOperation>();
            // Creation comes first in the list and the fetch second. Both use the same
            // mUserSessionId and mRequestQueue captured by this task.
            mOperations.add(new CreateMemberOperation(getVistaApplication(),
                                                      mRequestQueue,
                                                      mConnectivitySettings,
                                                      mAnonymousMember,
                                                      mUserSessionId));

            mOperations.add(new GetMemberOperation(getVistaApplication(),
                                                   mRequestQueue,
                                                   mMemberStorage,
                                                   mConnectivitySettings,
                                                   mUserSessionId,
                                                   true));
        }

        return mOperations;
    }
}
