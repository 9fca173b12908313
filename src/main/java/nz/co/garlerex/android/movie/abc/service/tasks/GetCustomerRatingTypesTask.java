/*
 * Fetches customer rating types with one operation that uses an injected request queue,
 * connectivity settings and rating type data store. Its notification type and name come from
 * GenericServiceTask: the notification class is read by reflection from the type argument given
 * here, and the name is the simple class name.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CustomerRatingTypeData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetCustomerRatingTypesTaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetCustomerRatingTypesOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import com.google.inject.Inject;

/**
 * getNotificationClass reads the type argument of the direct superclass of the runtime class, so a
 * subclass of this class would fail that cast.
 */
public class GetCustomerRatingTypesTask extends GenericServiceTask<GetCustomerRatingTypesTaskNotification> {

    @Inject
    private RequestQueue mRequestQueue;

    @Inject
    private ConnectivitySettings mConnectivitySettings;

    @Inject
    private CustomerRatingTypeData mCustomerRatingTypeData;

    protected GetCustomerRatingTypesTask(VistaApplication vistaApplication, TaskCompletionListener completionListener) {
        super(vistaApplication, completionListener);
    }

    @Override
    public ServiceOperation[] provideOperations() {
        return new ServiceOperation[] {
                new GetCustomerRatingTypesOperation(getVistaApplication(),
                        mConnectivitySettings,
                        mRequestQueue,
                        mCustomerRatingTypeData)
        };
    }


}
