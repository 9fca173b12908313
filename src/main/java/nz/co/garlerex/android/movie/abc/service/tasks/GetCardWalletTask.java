/*
 * Fetches the card wallet through one operation that combines the data provider, the user session
 * provider and the connectivity settings passed to the constructor. The class is marked
 * deprecated. Its operation list is created on the first getOperations call and kept in
 * mOperations, so the same operation instance is returned each time afterwards, and
 * GetCardWalletNotification is the notification type it reports.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetCardWalletNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetCardWalletOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

@Deprecated
public class GetCardWalletTask extends ServiceTask {

    private final DataProvider dataProvider;
    private final UserSessionProvider userSessionProvider;
    private final ConnectivitySettings connectivitySettings;

    /**
     * Cache of operations that stays null until getOperations first runs.
     */
    private List<ServiceOperation> mOperations;

    public GetCardWalletTask(
            VistaApplication inApplication,
            DataProvider inDataProvider,
            UserSessionProvider inUserSessionProvider,
            ConnectivitySettings inConnectivitySettings,
            TaskCompletionListener completionListener) {

        super(inApplication, completionListener);
        dataProvider = inDataProvider;
        userSessionProvider = inUserSessionProvider;
        connectivitySettings = inConnectivitySettings;
    }

    @Override
    public String name() {
        return "GetCardWallet";
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return GetCardWalletNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        // The null check makes construction happen once. Every argument is a dependency captured
        // by the constructor, so no injection has to happen before this point.
        if (mOperations == null) {
            mOperations = new ArrayList<>();
            mOperations.add(
                    new GetCardWalletOperation(
                            this.getVistaApplication(),
                            dataProvider,
                            userSessionProvider,
                            connectivitySettings
                    )
            );
        }
        return mOperations;
    }
}
