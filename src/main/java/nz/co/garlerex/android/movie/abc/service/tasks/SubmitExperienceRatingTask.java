/*
 * Task that submits one session rating through SubmitExperienceRatingOperation and, after a
 * successful operation, saves the rating in ExperienceRatingStorage. Its dependencies arrive
 * through the @Inject setters, so the injector must run on the instance before operations are
 * provided or success is handled.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.feature.ratings.experience.ExperienceRatingStorage;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.SubmitExperienceRatingOperation;

import com.google.inject.Inject;
import unnamed.SessionRating;

public class SubmitExperienceRatingTask extends GenericServiceTask<SubmitExperienceRatingNotification> {


    private ConnectivitySettings mConnectivitySettings;

    private RequestQueue mRequestQueue;

    private UserSessionProvider mUserSessionProvider;

    private ExperienceRatingStorage mExperienceRatingStorage;

    private final SessionRating mRating;
    private final VistaApplication mVistaApplication;

    public SubmitExperienceRatingTask(VistaApplication vistaApplication, TaskCompletionListener completionListener, SessionRating rating) {
        super(vistaApplication, completionListener);
        this.mVistaApplication = vistaApplication;
        this.mRating = rating;
    }

    @Override
    public ServiceOperation[] provideOperations() {
        // A new operation array is made on each call, using whatever injected values the fields
        // hold at that moment.
        return new ServiceOperation[] {new SubmitExperienceRatingOperation(mVistaApplication, mRequestQueue, mConnectivitySettings, mUserSessionProvider, mRating)};
    }

    @Override
    protected void handleOperationSuccess(ServiceOperation.OperationResult operationResult) {
        // The base handling runs first, and the rating is stored only on this success path, so a
        // failed submission leaves local storage unchanged.
        super.handleOperationSuccess(operationResult);

        mExperienceRatingStorage.addOrUpdateRating(mRating);
    }

    /**
     * Setter injection, as with the three setters below; until the injector calls them, the
     * matching fields stay null.
     */
    @Inject
    public void setRequestQueue(RequestQueue requestQueue) {
        this.mRequestQueue = requestQueue;
    }

    @Inject
    public void setConnectivitySettings(ConnectivitySettings connectivitySettings) {
        this.mConnectivitySettings = connectivitySettings;
    }

    @Inject
    public void setUserSessionProvider(UserSessionProvider userSessionProvider) {
        this.mUserSessionProvider = userSessionProvider;
    }

    @Inject
    public void setExperienceRatingStorage(ExperienceRatingStorage experienceRatingStorage) {
        this.mExperienceRatingStorage = experienceRatingStorage;
    }
}
