/*
 * Creates a loyalty member from a full profile and then validates it with the same credentials, as
 * a task with two operations. Unlike the anonymous variant, the constructor accepts any profile
 * without checking it. getOperations builds the list once, on the first call, from the injected
 * queue, settings and storage plus the profile and session id captured at construction. It returns
 * the cached list after that.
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
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.CreateMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.CreateMemberOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ValidateLoyaltyMemberOperation;

import com.google.inject.Inject;
import unnamed.MemberProfile;

public class CreateMemberTask extends ServiceTask {

    @Inject
    private RequestQueue mRequestQueue;

    @Inject
    private ConnectivitySettings mConnectivitySettings;

    @Inject
    private LoyaltySettings mLoyaltySettings;

    @Inject
    private UserSettings mUserSettings;

    @Inject
    private LoyaltyMemberStorage mMemberStorage;

    private String mUserSessionId;
    private MemberProfile mLoyaltyMember;
    private List<ServiceOperation> mOperations;

    /**
     * No null check is made here, so a null profile fails only later, when getOperations reads its
     * fields.
     */
    public CreateMemberTask(final VistaApplication vistaApplication, final TaskCompletionListener taskCompletionListener, final MemberProfile loyaltyMember, final String sessionId) {
        super(vistaApplication, taskCompletionListener);
        mUserSessionId = sessionId;
        mLoyaltyMember = loyaltyMember;
    }

    @Override
    public String name() {
        return CreateMemberTask.class.getSimpleName();
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return CreateMemberNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {

        if (mOperations == null) {

            mOperations = new ArrayList<ServiceOperation>();
            // The create operation receives the whole profile object by reference. The validate
            // operation below instead gets the user name, email and password as separate values
            // read at this point.
            mOperations.add(new CreateMemberOperation(getVistaApplication(),
                                                      mRequestQueue,
                                                      mConnectivitySettings,
                                                      mLoyaltyMember,
                                                      mUserSessionId));

            // Those three fields are read when the list is built, so editing the profile
            // afterwards does not change what validation receives. The two trailing arguments are
            // passed as null and false.
            mOperations.add(new ValidateLoyaltyMemberOperation(getVistaApplication(),
                                                               mRequestQueue,
                                                               mMemberStorage,
                                                               mConnectivitySettings,
                                                               mLoyaltySettings,
                                                               mUserSettings,
                                                               mUserSessionId,
                                                               mLoyaltyMember.UserName,
                                                               mLoyaltyMember.Email,
                                                               mLoyaltyMember.Password,
                                                               null, false));
        }

        // Repeated calls return this same list, so the operations are not rebuilt if the profile
        // changes before a second run.
        return mOperations;
    }

}
