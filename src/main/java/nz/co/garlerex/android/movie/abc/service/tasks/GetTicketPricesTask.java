/*
 * Wraps one GetTicketPricesOperation as a service task that reports through
 * GetTicketPricesNotification. Every collaborator the operation needs, from the request queue to
 * the ticket data, arrives by Guice field injection. The constructor takes only the application,
 * the listener and the product session id. The session id appears only in the task name; the
 * operation receives the injected collaborators and the application. getOperations builds the list
 * on its first call and returns the cached list afterwards.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.TicketData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetTicketPricesNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetTicketPricesOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import com.google.inject.Inject;

public class GetTicketPricesTask extends ServiceTask {

    /**
     * Guice sets injected fields after construction, so they stay null if the instance is created
     * with new and never passes through an injector; getOperations reads them, so it must run
     * after injection.
     */
    @Inject
    private RequestQueue requestQueue;

    @Inject
    private ConnectivitySettings connectivitySettings;

    @Inject
    private LoyaltyService loyaltyService;

    @Inject
    private UserSessionProvider userSessionProvider;

    @Inject
    private OrderState orderState;

    @Inject
    private TicketData ticketData;

    private List<ServiceOperation> mOperations;

    public GetTicketPricesTask(final VistaApplication app,
                               final TaskCompletionListener completionListener,
                               final String productSessionId) {
        super(app, completionListener);
        mSessionId = productSessionId;
    }

    private String mSessionId;

    @Override
    public String name() {
        // For session id "42" the name is "GetTicketPrices_42"; a null id gives
        // "GetTicketPrices_null".
        return "GetTicketPrices_" + mSessionId;
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return GetTicketPricesNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        if (mOperations == null) {
            mOperations = new ArrayList<ServiceOperation>();
            mOperations.add(new GetTicketPricesOperation(
                    getVistaApplication(),
                    requestQueue,
                    connectivitySettings,
                    loyaltyService,
                    orderState,
                    userSessionProvider,
                    ticketData));
        }

        return mOperations;
    }
}
