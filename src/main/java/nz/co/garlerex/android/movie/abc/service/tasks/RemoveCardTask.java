/*
 * Removes a stored wallet card, identified by its access token, through one RemoveCardOperation
 * wrapped in a service task. The order state, data provider and connectivity settings are passed
 * to the constructor and forwarded to the operation together with the token. The operation list is
 * built on the first getOperations call and reused, and the task reports through
 * RemoveCardNotification.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.RemoveCardNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.RemoveCardOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

public class RemoveCardTask extends ServiceTask {

    private final OrderState orderState;
    private final DataProvider dataProvider;
    private final ConnectivitySettings connectivitySettings;
    private final String mCardAccessToken;

    private List<ServiceOperation> mOperations;

    public RemoveCardTask(final VistaApplication app,
                          final OrderState order,
                          final DataProvider dataProvider,
                          final ConnectivitySettings connectivitySettings,
                          final TaskCompletionListener completionListener,
                          final String cardAccessToken) {
        super(app, completionListener);
        orderState = order;
        this.dataProvider = dataProvider;
        this.connectivitySettings = connectivitySettings;
        mCardAccessToken = cardAccessToken;
    }

    @Override
    public String name() {
        // The token makes the name per-card; for example, token "abc" gives "RemoveCard_abc".
        return "RemoveCard_" + mCardAccessToken;
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return RemoveCardNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        // Built once; the same operation instance is returned on every later call, so it keeps
        // working with the order state given at construction.
        if (mOperations == null) {
            mOperations = new ArrayList<ServiceOperation>();
            mOperations.add(new RemoveCardOperation(
                    getVistaApplication(),
                    dataProvider,
                    connectivitySettings,
                    orderState,
                    mCardAccessToken));
        }

        return mOperations;
    }
}
