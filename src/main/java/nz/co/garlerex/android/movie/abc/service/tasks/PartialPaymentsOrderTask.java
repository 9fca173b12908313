/*
 * Runs a partial-payment order as a service task holding a single PartialPaymentsOrderOperation.
 * The order and the list of payment details come through the constructor. The booking, loyalty,
 * tracking and notification-info services, the settings, the selected concessions and the event
 * cache are injected into fields by Guice. The request queue is not injected; it is taken from the
 * application's Volley provider when the operation is first built. getNotificationClass also
 * registers PartialPaymentsNotification with the event cache, and the operation list is built once
 * and cached.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.INotificationInfoCollectionService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.appservice.TrackingService;
import nz.co.garlerex.android.movie.abc.cache.EventCache;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.PartialPaymentsNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.payment.PartialPaymentsOrderOperation;

import com.google.inject.Inject;
import unnamed.PaymentDetails;

public class PartialPaymentsOrderTask extends ServiceTask {

    /**
     * Guice sets these fields after construction; getOperations and getNotificationClass both read
     * them, so neither may run before injection.
     */
    @Inject
    private BookingService mBookingService;

    @Inject
    private LoyaltyService mLoyaltyService;

    @Inject
    private ConnectivitySettings mConnectivitySettings;

    @Inject
    private EventCache eventCache;

    @Inject
    private UserSettings userSettings;

    @Inject
    private TrackingService trackingService;

    @Inject
    private INotificationInfoCollectionService notificationInfoCollectionService;

    @Inject
    private SelectedConcessions selectedConcessions;

    private final OrderState mOrder;
    private final List<PaymentDetails> mPaymentInfoList;

    private List<ServiceOperation> mOperations;

    public PartialPaymentsOrderTask(final VistaApplication app,
                                    final TaskCompletionListener completionListener,
                                    final OrderState order,
                                    final List<PaymentDetails> paymentInfoList) {
        super(app, completionListener);
        mOrder = order;
        mPaymentInfoList = paymentInfoList;
    }

    @Override
    public String name() {
        // Yields "PartialPaymentsOrderTask" for every instance.
        return PartialPaymentsOrderTask.class.getSimpleName();
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        // Side effect on every call: the notification class is registered with the event cache
        // each time before it is returned, so registration happens as many times as this method is
        // called.
        eventCache.registerEvent(PartialPaymentsNotification.class);
        return PartialPaymentsNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        if (mOperations == null) {
            mOperations = new ArrayList<>();

            // The request queue is fetched from the Volley provider here, at first build, rather
            // than held in a field like the other collaborators.
            mOperations.add(new PartialPaymentsOrderOperation(
                    getVistaApplication(),
                    getVistaApplication().getVolleyProvider().getRequestQueue(),
                    mOrder,
                    mBookingService,
                    mLoyaltyService,
                    mConnectivitySettings,
                    mPaymentInfoList,
                    userSettings,
                    trackingService,
                    notificationInfoCollectionService,
                    selectedConcessions
            ));
        }

        return mOperations;
    }
}
