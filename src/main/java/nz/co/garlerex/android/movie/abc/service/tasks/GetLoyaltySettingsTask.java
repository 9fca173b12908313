/*
 * Fetches loyalty settings with a single operation built from an injected request queue,
 * connectivity settings and preference data. Everything else is inherited from GenericServiceTask,
 * including the notification type read from the generic argument and the cached operation list.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PreferenceData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetLoyaltySettingsTaskNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetLoyaltySettingsOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import com.google.inject.Inject;

public class GetLoyaltySettingsTask extends GenericServiceTask<GetLoyaltySettingsTaskNotification> {

    @Inject
    private RequestQueue mRequestQueue;
    @Inject
    private ConnectivitySettings mConnectivitySettings;
    @Inject
    private PreferenceData mPreferenceData;

    protected GetLoyaltySettingsTask(VistaApplication vistaApplication, TaskCompletionListener completionListener) {
        super(vistaApplication, completionListener);
    }

    /**
     * Invoked only when the inherited getOperations first finds its cache empty, so the injected
     * fields must already be set.
     */
    @Override
    public ServiceOperation[] provideOperations() {
        return new ServiceOperation[] {
                new GetLoyaltySettingsOperation(getVistaApplication(), mRequestQueue, mConnectivitySettings, mPreferenceData)
        };
    }


}
