/*
 * Marks one loyalty member message as read by wrapping a single MarkMessageAsReadOperation in a
 * service task. All collaborators are passed to the constructor. The user session id is read from
 * the session provider when the operation is first built, not at construction. The operation list
 * is created once and cached, and the task reports through MarkMessageAsReadNotification.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.MarkMessageAsReadNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.MarkMessageAsReadOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import unnamed.MemberMessage;

public class MarkMessageAsReadTask extends ServiceTask {

    private final RequestQueue requestQueue;
    private final UserSessionProvider userSessionProvider;
    private final ConnectivitySettings connectivitySettings;
    private final MemberMessage loyaltyMessage;
    private List<ServiceOperation> mOperations;

    public MarkMessageAsReadTask(final VistaApplication app,
                                 final RequestQueue requestQueue,
                                 final UserSessionProvider userSessionProvider,
                                 final ConnectivitySettings connectivitySettings,
                                 final TaskCompletionListener completionListener,
                                 final MemberMessage loyaltyMessage) {
        super(app, completionListener);
        this.requestQueue = requestQueue;
        this.userSessionProvider = userSessionProvider;
        this.connectivitySettings = connectivitySettings;
        this.loyaltyMessage = loyaltyMessage;
    }

    @Override
    public String name() {
        // The message id makes the name per-message; for example, id 17 gives
        // "MarkMessageAsRead_17". A null loyaltyMessage throws NullPointerException here.
        return "MarkMessageAsRead_" + loyaltyMessage.MessageId;
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return MarkMessageAsReadNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        if (mOperations == null) {
            mOperations = new ArrayList<ServiceOperation>();
            // getUserSessionId is called here only once; because the list is cached, a later
            // session change is not seen by this task.
            mOperations.add(new MarkMessageAsReadOperation(
                    getVistaApplication(),
                    requestQueue,
                    connectivitySettings,
                    userSessionProvider.getUserSessionId(),
                    loyaltyMessage));
        }

        return mOperations;
    }
}
