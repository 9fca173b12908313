/*
 * Fetches the app settings through one operation created from the connectivity settings passed to
 * the constructor. That operation is built on the first getOperations call and cached in
 * mOperations, and GetSettingsNotification is the type reported for it.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetSettingsNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetSettingsOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

public class GetSettingsTask extends ServiceTask {

    private final ConnectivitySettings connectivitySettings;
    /**
     * Null until first use; after that the same list and operation are returned.
     */
    private List<ServiceOperation> mOperations;

    public GetSettingsTask(VistaApplication inApplication,
                           ConnectivitySettings inConnectivitySettings,
                           TaskCompletionListener completionListener) {
        super(inApplication, completionListener);
        connectivitySettings = inConnectivitySettings;
    }


    @Override
    public String name() {
        return "GetSettings";
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return GetSettingsNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        // The only dependency comes through the constructor, so this list can be built at any time
        // after construction without waiting for injection.
        if (mOperations == null) {
            mOperations = new ArrayList<>();
            mOperations.add(new GetSettingsOperation(getVistaApplication(), connectivitySettings));
        }
        return mOperations;
    }
}
