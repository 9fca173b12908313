/*
 * Loads attributes through a single operation, built from the constructor's data provider and
 * connectivity settings plus the client class read from the global VistaSettings instance. The
 * list is cached after the first getOperations call, and results are announced with
 * GetAttributesNotification.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.VistaSettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetAttributesNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetAttributesOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

public class GetAttributesTask extends ServiceTask {

    private final DataProvider dataProvider;
    private final ConnectivitySettings connectivitySettings;
    /**
     * Null until the first getOperations call, then reused for every later call.
     */
    private List<ServiceOperation> mOperations;

    public GetAttributesTask(VistaApplication inApplication,
                             DataProvider inDataProvider,
                             ConnectivitySettings inConnectivitySettings,
                             TaskCompletionListener completionListener) {
        super(inApplication, completionListener);
        dataProvider = inDataProvider;
        connectivitySettings = inConnectivitySettings;
    }

    @Override
    public String name() {
        return "GetAttributes";
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        if (mOperations == null) {
            mOperations = new ArrayList<>();
            // The client class is read from VistaSettings.INSTANCE only when the list is first
            // built, so a later change there does not reach this cached operation.
            mOperations.add(new GetAttributesOperation(getVistaApplication(), VistaSettings.INSTANCE.getClientClass(),
                    dataProvider, connectivitySettings));
        }
        return mOperations;
    }

    @Override
    public Class<GetAttributesNotification> getNotificationClass() {
        return GetAttributesNotification.class;
    }
}
