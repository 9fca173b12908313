/*
 * Task that sends the order's chosen tickets and seats as a single SetSeatsForOrderOperation. It
 * is identified by a name derived from the order's session and ticket selection, which
 * ServiceTaskManager uses to avoid executing a duplicate while one is running.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.SetSeatsForOrderNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.SetSeatsForOrderOperation;

public class SetSeatsForOrderTask extends ServiceTask{
    private final String mName;
    private final ConnectivitySettings connectivitySettings;
    private final UserSessionProvider userSessionProvider;
    private List<ServiceOperation> mOperations;
    private final OrderState mOrderState;

    public SetSeatsForOrderTask(VistaApplication vistaApplication,
                                ConnectivitySettings connectivitySettings,
                                TaskCompletionListener completionListener,
                                UserSessionProvider userSessionProvider,
                                OrderState orderState) {
        super(vistaApplication, completionListener);

        this.connectivitySettings = connectivitySettings;
        this.userSessionProvider = userSessionProvider;

        this.mOrderState = orderState;

        // The name key is the indexing session id, then each ticket key and count in the selection
        // map's iteration order, each followed by an underscore. For example, session S1 with A×2
        // and B×1 gives S1_A_2_B_1_. The key is built once here, so later changes to the order do
        // not change the name.
        StringBuilder sb3 = new StringBuilder();
        sb3.append(orderState.getIndexingSessionId());
        sb3.append("_");

        for (Map.Entry<String, SelectedTickets.TicketTracker> ticket : orderState.getSelectedTickets().getValue().getSelectedTickets().entrySet()) {
            sb3.append(ticket.getKey());
            sb3.append("_");
            sb3.append(ticket.getValue().getTicketCount());
            sb3.append("_");
        }

        mName = sb3.toString();
    }


    @Override
    public String name() {
        // The prefix keeps these names apart from other tasks' names in the manager's running map.
        return "SetSeatsForOrder_" + mName;
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return SetSeatsForOrderNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        // Built on the first call and cached, so repeated calls return the same operation
        // instance.
        if(mOperations == null) {
            mOperations = new ArrayList<>();
            mOperations.add(new SetSeatsForOrderOperation(getVistaApplication(), connectivitySettings, mOrderState, userSessionProvider ));
        }

        return mOperations;
    }
}
