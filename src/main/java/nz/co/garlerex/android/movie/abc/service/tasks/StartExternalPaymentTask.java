/*
 * Task that starts an external payment for an order through one StartExternalPaymentOperation. The
 * operation is built from the constructor arguments plus four field-injected dependencies. The
 * constructor leaves the injected fields unset, so the injector must fill them before
 * getOperations runs; ServiceTaskManager calls injectMembers before startTask for this reason.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.NotificationInfoCollectionService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.feature.payments.ExternalPaymentState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.StartExternalPaymentNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.payment.StartExternalPaymentOperation;

import com.google.inject.Inject;

public class StartExternalPaymentTask extends ServiceTask {
    private List<ServiceOperation> mOperations;

    final private OrderState orderState;
    final private String paymentMethod;
    final private boolean isInAppPayment;

    /**
     * Field injection: this field and the three below stay null until injectMembers is called on
     * the instance.
     */
    @Inject
    private ConnectivitySettings mConnectivitySettings;

    @Inject
    private RequestQueue mRequestQueue;

    @Inject
    private ExternalPaymentState mExternalPaymentState;

    @Inject
    private NotificationInfoCollectionService notificationInfoCollectionService;

    public StartExternalPaymentTask(final VistaApplication vistaApplication,
                                    final TaskCompletionListener completionListener,
                                    final OrderState orderState,
                                    final String paymentMethod,
                                    final boolean isInAppPayment) {
        super(vistaApplication, completionListener);

        this.orderState = orderState;
        this.paymentMethod = paymentMethod;
        this.isInAppPayment = isInAppPayment;
    }

    @Override
    public String name() {
        // A fixed name allows only one external payment in flight at a time. A second start while
        // one runs, even for another order or payment method, is reported as Running and not
        // executed.
        return StartExternalPaymentTask.class.getSimpleName();
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return StartExternalPaymentNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        // Created lazily so the injected fields are read after injection rather than at
        // construction; the list is then cached for later calls.
        if (mOperations == null) {
            mOperations = new ArrayList<>();

            mOperations.add(new StartExternalPaymentOperation(getVistaApplication(),
                                                              mRequestQueue,
                                                              mConnectivitySettings,
                                                              orderState,
                                                              paymentMethod,
                                                              isInAppPayment,
                                                              mExternalPaymentState,
                                                              notificationInfoCollectionService));
        }

        return mOperations;
    }
}
