/*
 * Finishes an order paid through an external payment by fetching its details. The task's only
 * operation is a GetOrderDetailOperation for the order passed in. That operation receives the
 * application's Volley request queue along with the injected booking service and connectivity
 * settings. The list is built once, on the first getOperations call, and reused after that. The
 * notification raised is CompleteExternalPaymentOrderNotification.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.appservice.TrackingService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.CompleteExternalPaymentOrderNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.payment.GetOrderDetailOperation;

import com.google.inject.Inject;

public class CompleteExternalPaymentOrderTask extends ServiceTask {

    @Inject
    private ConnectivitySettings mConnectivitySettings;

    @Inject
    private UserSettings userSettings;

    @Inject
    private TrackingService trackingService;

    private final OrderState mOrder;
    private List<ServiceOperation> mOperations;

    @Inject
    private LoyaltyService mLoyaltyService;

    @Inject
    private BookingService mBookingService;


    public CompleteExternalPaymentOrderTask(final VistaApplication vistaApplication,
                                            final TaskCompletionListener taskCompletionListener,
                                            final OrderState order) {
        super(vistaApplication, taskCompletionListener);
        // The order is held by reference, and the operation receives this same instance, so any
        // change made to it by the operation or by the caller is shared.
        mOrder = order;
    }

    @Override
    public String name() {
        return CompleteExternalPaymentOrderTask.class.getSimpleName();
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return CompleteExternalPaymentOrderNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {

        if (mOperations == null) {
            mOperations = new ArrayList<ServiceOperation>();
            // The injected fields are read here, after construction, so they must be injected
            // before the first call.
            mOperations.add(new GetOrderDetailOperation(getVistaApplication(), getVistaApplication().getVolleyProvider().getRequestQueue(), mOrder, mBookingService, mConnectivitySettings));
        }

        return mOperations;
    }

}
