/*
 * Wraps a single GetSiteGroupsOperation as a service task, built from the application, the
 * connectivity settings and the filter data given at construction. The task reports through
 * GetSiteGroupsNotification and always uses the same fixed name. The operation list is created on
 * the first getOperations call and cached, so later calls return that same list.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetSiteGroupsNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetSiteGroupsOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

public class GetSiteGroupsTask extends ServiceTask {

    private final ConnectivitySettings connectivitySettings;
    private final FilterData mFilterData;

    private List<ServiceOperation> mOperations;

    public GetSiteGroupsTask(final VistaApplication app,
                             final ConnectivitySettings connectivitySettings,
                             final TaskCompletionListener completionListener,
                             final FilterData filterData) {
        super(app, completionListener);
        this.connectivitySettings = connectivitySettings;
        mFilterData = filterData;
    }

    @Override
    public String name() {
        // Constant name shared by all instances, unlike tasks that append an id to their name.
        return "GetSiteGroups";
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return GetSiteGroupsNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        // Built on the first call only; repeated calls return the same list holding the same
        // operation instance, not a fresh one.
        if (mOperations == null) {
            mOperations = new ArrayList<ServiceOperation>();
            mOperations.add(new GetSiteGroupsOperation(
                    getVistaApplication(),
                    connectivitySettings,
                    mFilterData));
        }

        return mOperations;
    }
}
