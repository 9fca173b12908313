/*
 * Fetches film and trailer ratings for a given set of films and writes them into loyalty member
 * storage. A single retrieval operation is supplied through provideOperations, and when it
 * succeeds the response is split into its two rating arrays and each non-null one is stored. The
 * request queue, connectivity settings, session provider and storage arrive only through the
 * @Inject setters, so they stay null until injection has run.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.util.Arrays;
import java.util.Collection;

import nz.co.garlerex.android.framework.service.responses.RetrieveRatingsResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.RetrieveRatingsNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.RetrieveRatingsOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import com.google.inject.Inject;

public class RetrieveRatingsTask extends GenericServiceTask<RetrieveRatingsNotification>{
    private static final String TAG = RetrieveRatingsTask.class.getSimpleName();


    private final Collection<Film> films;

    protected RetrieveRatingsTask(VistaApplication vistaApplication, ServiceTask.TaskCompletionListener completionListener, Collection<Film> films) {
        super(vistaApplication, completionListener);
        this.vistaApplication = vistaApplication;
        this.films = films;
    }

    @Override
    public ServiceOperation[] provideOperations() {
        // Only one operation, built from the injected dependencies at call time, so injection must
        // already have happened or the operation receives nulls.
        return new ServiceOperation[]{
                new RetrieveRatingsOperation(vistaApplication, mRequestQueue, mConnectivitySettings, mUserSessionProvider, films)
        };
    }

    @Override
    protected void handleOperationSuccess(ServiceOperation.OperationResult operationResult) {
        super.handleOperationSuccess(operationResult);
        operationResult.getData();
        // The cast expects the operation's data to be a RetrieveRatingsResponse; any other type
        // throws ClassCastException.
        RetrieveRatingsResponse ratingsResponse = (RetrieveRatingsResponse) operationResult.getData();
        // Each array is checked on its own, so a response with only film ratings still stores them
        // and skips the trailer ratings.
        if(ratingsResponse.FilmRatings != null){
            mLoyaltyMemberStorage.addOrUpdateFilmRatings(Arrays.asList(ratingsResponse.FilmRatings));
        }
        if(ratingsResponse.FilmTrailerRatings != null){
            mLoyaltyMemberStorage.addOrUpdateFilmTrailerRatings(Arrays.asList(ratingsResponse.FilmTrailerRatings));
        }
    }

    private ConnectivitySettings mConnectivitySettings;
    private UserSessionProvider mUserSessionProvider;
    private LoyaltyMemberStorage mLoyaltyMemberStorage;
    private final VistaApplication vistaApplication;
    private RequestQueue mRequestQueue;

    /**
     * Guice calls these setters when it injects members into the task; the constructor sets only
     * the application and the films.
     */
    @Inject
    public void setRequestQueue(RequestQueue mRequestQueue) {
        this.mRequestQueue = mRequestQueue;
    }

    @Inject
    public void setConnectivitySettings(ConnectivitySettings mConnectivitySettings) {
        this.mConnectivitySettings = mConnectivitySettings;
    }

    @Inject
    public void setUserSessionProvider(UserSessionProvider mUserSessionProvider){
        this.mUserSessionProvider = mUserSessionProvider;
    }

    @Inject
    public void setLoyaltyMemberStorage(LoyaltyMemberStorage mLoyaltyMemberStorage){
        this.mLoyaltyMemberStorage = mLoyaltyMemberStorage;
    }
}
