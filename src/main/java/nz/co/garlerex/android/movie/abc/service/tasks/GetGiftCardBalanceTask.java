/*
 * Looks up a gift card balance with one operation, given the card number from the constructor and
 * an injected request queue and connectivity settings. The operation list is created on the first
 * getOperations call and cached, and GetGiftCardBalanceNotification carries the result.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetGiftCardBalanceNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.TaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetGiftCardBalanceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import com.google.inject.Inject;

public class GetGiftCardBalanceTask extends ServiceTask {

    @Inject
    private ConnectivitySettings mConnectivitySettings;

    @Inject
    private RequestQueue mRequestQueue;

    /**
     * Set only in the constructor and passed unchanged to the operation, so a null number reaches
     * the operation as null.
     */
    private String mCardNumber;

    private List<ServiceOperation> mOperations;

    public GetGiftCardBalanceTask(VistaApplication application, TaskCompletionListener completionListener, String cardNumber) {
        super(application, completionListener);
        mCardNumber = cardNumber;
    }

    @Override
    public String name() {
        return "GetGiftCardBalanceTask";
    }

    @Override
    public Class<? extends TaskNotification> getNotificationClass() {
        return GetGiftCardBalanceNotification.class;
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        // Built once, so it captures the injected fields as they are at that first call; they must
        // be injected before then.
        if (mOperations == null) {
            mOperations = new ArrayList<>();
            mOperations.add(new GetGiftCardBalanceOperation(getVistaApplication(), mRequestQueue, mConnectivitySettings, mCardNumber));
        }
        return mOperations;
    }
}
