/*
 * Resets the expiry of an order by wrapping one ResetOrderExpiryOperation as a service task. The
 * connectivity and payment settings, the request queue and the order state are all supplied to the
 * constructor and forwarded unchanged to the operation. The list of operations is built on the
 * first getOperations call and cached afterwards, and the task reports through
 * ResetOrderExpiryNotification.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.ResetOrderExpiryNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ResetOrderExpiryOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

public class ResetOrderExpiryTask extends ServiceTask {

    private final ConnectivitySettings connectivitySettings;
    private final PaymentSettings paymentSettings;
    private final RequestQueue requestQueue;
    private final OrderState orderState;
    private List<ServiceOperation> listOfOperations;

    public ResetOrderExpiryTask(final VistaApplication app,
                                final ConnectivitySettings connectivitySettings,
                                final PaymentSettings paymentSettings,
                                final RequestQueue requestQueue,
                                final OrderState order,
                                final TaskCompletionListener completionListener) {
        super(app, completionListener);
        this.connectivitySettings = connectivitySettings;
        this.paymentSettings = paymentSettings;
        this.requestQueue = requestQueue;
        orderState = order;
    }

    @Override
    public String name() {
        // Every instance shares the name "ResetOrderExpiryTask", since no order id is appended.
        return ResetOrderExpiryTask.class.getSimpleName();
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return ResetOrderExpiryNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        // The operation is created with the order state given at construction; later calls return
        // this same list and operation instance instead of a new one.
        if (listOfOperations == null) {
            listOfOperations = new ArrayList<ServiceOperation>();
            listOfOperations.add(new ResetOrderExpiryOperation(
                    getVistaApplication(),
                    requestQueue,
                    orderState,
                    connectivitySettings,
                    paymentSettings));
        }

        return listOfOperations;
    }
}
