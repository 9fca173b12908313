/*
 * Fetches advertising data through two operations, advertising profiles and then media sets, built
 * from the settings and data provider handed in at construction. The operation list is built on
 * the first getOperations call and cached in mOperations, so every later call returns the same
 * list and the same operation instances. The task reports its results through
 * GetAdvertisingNotification.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetAdvertisingNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetAdvertisingMediaSetsOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetAdvertisingProfilesOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

public class GetAdvertisingTask extends ServiceTask {
    private final ConnectivitySettings connectivitySettings;
    /**
     * Null until getOperations first runs; holds the cached operations afterwards.
     */
    private List<ServiceOperation> mOperations;
    private final DataProvider dataProvider;


    public GetAdvertisingTask(VistaApplication inApplication,
                              ConnectivitySettings inConnectivitySettings,
                              DataProvider inDataProvider,
                              TaskCompletionListener completionListener) {
        super(inApplication, completionListener);
        connectivitySettings = inConnectivitySettings;
        dataProvider = inDataProvider;
    }


    @Override
    public String name() {
        return "GetAdvertising";
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        // Builds the list only on the first call. Both operations share the same connectivity
        // settings, and only the media sets operation also takes the data provider.
        if (mOperations == null) {
            mOperations = new ArrayList<>();
            mOperations.add(new GetAdvertisingProfilesOperation(getVistaApplication(), connectivitySettings));
            mOperations.add(new GetAdvertisingMediaSetsOperation(getVistaApplication(), dataProvider, connectivitySettings));
        }
        return mOperations;
    }

    @Override
    public Class<GetAdvertisingNotification> getNotificationClass() {
        return GetAdvertisingNotification.class;
    }
}
