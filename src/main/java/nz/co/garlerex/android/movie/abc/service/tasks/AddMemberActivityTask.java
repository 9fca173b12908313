/*
 * Runs one service operation that sends a list of member activity items, and reports those same
 * items through its notification. The operation list is built on the first getOperations call and
 * then cached, so later calls return the same operation instance. The injected AppSettings is read
 * only at that first build, so injection has to happen before it. configureNotification ignores
 * the operation results and copies the item list onto the notification.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.AddMemberActivityNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.AddMemberActivityOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import com.google.inject.Inject;
import unnamed.MemberActivity;

public class AddMemberActivityTask extends ServiceTask {

    @Inject
    private AppSettings mAppSettings;

    private List<ServiceOperation> mOperations;
    private List<MemberActivity> mItems;

    public AddMemberActivityTask(final VistaApplication vistaApplication,
                                 final TaskCompletionListener taskCompletionListener,
                                 final List<MemberActivity> items) {

        super(vistaApplication, taskCompletionListener);
        this.mItems = items;
    }

    @Override
    public String name() {
        return AddMemberActivityTask.class.getSimpleName();
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return AddMemberActivityNotification.class;
    }

    @Override
    public void configureNotification(final TaskNotification notification, final List<ServiceOperation.OperationResult> operationResults) {

        // The cast relies on the notification having been created from getNotificationClass. Any
        // other notification type throws ClassCastException.
        final AddMemberActivityNotification currentNotification = (AddMemberActivityNotification) notification;
        currentNotification.setItems(mItems);
    }

    @Override
    protected List<ServiceOperation> getOperations() {

        if (mOperations == null) {

            mOperations = new ArrayList<ServiceOperation>();
            // The request queue is taken from the application's Volley provider at build time, not
            // from an injected field.
            mOperations.add(new AddMemberActivityOperation(getVistaApplication(),
                                                           getVistaApplication().getVolleyProvider().getRequestQueue(),
                                                           mAppSettings,
                                                           mItems));

        }

        return mOperations;
    }
}
