/*
 * Verifies a new member's details against the server through one operation built from the member
 * profile given to the constructor. The operation list is built on the first getOperations call
 * with the field-injected queue and settings, then reused on later calls.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.VerifyNewMembershipDetailsNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.VerifyNewMembershipDetailsOperation;

import com.google.inject.Inject;
import unnamed.MemberProfile;

public class VerifyNewMembershipDetailsTask extends ServiceTask {
    @Inject
    private RequestQueue mRequestQueue;

    @Inject
    private ConnectivitySettings mConnectivitySettings;

    private MemberProfile mMember;

    private List<ServiceOperation> mOperations;

    public VerifyNewMembershipDetailsTask(VistaApplication vistaApplication, TaskCompletionListener listener, MemberProfile member) {
        super(vistaApplication, listener);
        mMember = member;
    }

    @Override
    public String name() {
        return "VerifyNewMembershipDetailsTask";
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return VerifyNewMembershipDetailsNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        // Built once and then reused. The member profile is passed through without checks, so a
        // null member reaches the operation as is.
        if (mOperations == null) {
            mOperations = new ArrayList<>();
            mOperations.add(new VerifyNewMembershipDetailsOperation(getVistaApplication(), mRequestQueue, mConnectivitySettings, mMember));
        }

        return mOperations;
    }
}
