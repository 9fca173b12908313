/*
 * Sends one film rating (film identifier, score and comment) to the server as a single operation,
 * and once that operation succeeds stores a matching rating in loyalty member storage. The request
 * queue, connectivity settings, session provider and storage arrive through the injected setters
 * after construction. They must be set before provideOperations or the success handler runs,
 * because both read those fields and they start out null.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.SubmitFilmRatingOperation;

import com.google.inject.Inject;
import unnamed.FilmRating;

public class SubmitFilmRatingTask extends GenericServiceTask<SubmitFilmRatingNotification> {
    private final VistaApplication mVistaApplication;
    private final Film mFilm;
    private final Integer mScore;
    private final String mComment;

    private RequestQueue mRequestQueue;

    private ConnectivitySettings mConnectivitySettings;

    private UserSessionProvider mUserSessionProvider;

    private LoyaltyMemberStorage mLoyaltyMemberStorage;

    public SubmitFilmRatingTask(VistaApplication vistaApplication, ServiceTask.TaskCompletionListener listener, Film film, Integer score, String comment) {
        super(vistaApplication, listener);
        mVistaApplication = vistaApplication;
        mFilm = film;
        mScore = score;
        mComment = comment;
    }

    @Override
    public ServiceOperation[] provideOperations() {
        // The FilmRating sent here and the one stored on success are built from the same three
        // fields, so the stored copy matches what was submitted.
        return new ServiceOperation[]{new SubmitFilmRatingOperation(mVistaApplication, mRequestQueue, mConnectivitySettings, mUserSessionProvider,
                new FilmRating(mFilm.getFilmIdentifier(), mScore, mComment))};
    }

    @Override
    protected void handleOperationSuccess(ServiceOperation.OperationResult operationResult) {
        // The local write happens only in this success path, after the base handling. Nothing here
        // stores the rating when the operation does not succeed.
        super.handleOperationSuccess(operationResult);

        FilmRating rating = new FilmRating(mFilm.getFilmIdentifier(), mScore, mComment);

        // Storage is keyed by the same film identifier used for the request, and the add-or-update
        // call stores this rating for that film.
        mLoyaltyMemberStorage.addOrUpdateFilmRating(rating);
    }

    @Inject
    public void setRequestQueue(RequestQueue requestQueue) {
        mRequestQueue = requestQueue;
    }

    @Inject
    public void setConnectivitySettings(ConnectivitySettings connectivitySettings) {
        mConnectivitySettings = connectivitySettings;
    }

    @Inject
    public void setUserSessionProvider(UserSessionProvider userSessionProvider) {
        mUserSessionProvider = userSessionProvider;
    }

    @Inject
    public void setLoyaltyMemberStorage(LoyaltyMemberStorage loyaltyMemberStorage) {
        mLoyaltyMemberStorage = loyaltyMemberStorage;
    }
}
