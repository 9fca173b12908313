/*
 * Gathers the data a signup form needs through four operations: member field settings, clubs,
 * loyalty genre preferences and loyalty cinemas. Every dependency is field-injected, and the
 * constructor takes only the application and listener. The list is built on the first
 * getOperations call and cached, and GetSignupDataNotification is the notification type.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PreferenceData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetSignupDataNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetClubsOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetLoyaltyCinemasOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetLoyaltyGenrePreferencesOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetMemberFieldSettingsOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import com.google.inject.Inject;

public class GetSignupDataTask extends ServiceTask {

    /**
     * Guice fills these fields after the constructor returns, so getOperations must not run before
     * injection or each operation is built with nulls.
     */
    @Inject
    private DataProvider dataProvider;

    @Inject
    private RequestQueue mRequestQueue;

    @Inject
    private AppSettings mAppSettings;

    @Inject
    private PreferenceData mPreferenceData;

    private List<ServiceOperation> mOperations;

    public GetSignupDataTask(VistaApplication inApplication,
                             TaskCompletionListener completionListener) {
        super(inApplication, completionListener);
    }


    @Override
    public String name() {
        return "GetSignupData";
    }

    @Override
    protected List<ServiceOperation> getOperations() {
        if (mOperations == null) {
            mOperations = new ArrayList<>();
            // Only the clubs operation uses the data provider. The other three share the request
            // queue and preference data, and all four take the app settings. The list keeps this
            // order.
            mOperations.add(new GetMemberFieldSettingsOperation(getVistaApplication(), mRequestQueue, mAppSettings, mPreferenceData));
            mOperations.add(new GetClubsOperation(getVistaApplication(), dataProvider, mAppSettings));
            mOperations.add(new GetLoyaltyGenrePreferencesOperation(getVistaApplication(), mRequestQueue, mAppSettings, mPreferenceData));
            mOperations.add(new GetLoyaltyCinemasOperation(getVistaApplication(), mRequestQueue, mAppSettings, mPreferenceData));
        }
        return mOperations;
    }

    @Override
    public Class<GetSignupDataNotification> getNotificationClass() {
        return GetSignupDataNotification.class;
    }
}
