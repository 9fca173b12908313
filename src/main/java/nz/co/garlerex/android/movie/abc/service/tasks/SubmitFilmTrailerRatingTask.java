/*
 * Submits whether the user liked a film's trailer, together with a comment, as one operation.
 * After that operation succeeds, it records a FilmReview with the same values in loyalty member
 * storage. Unlike the film-rating task, the operation receives the Film itself rather than a
 * prebuilt rating object. Dependencies come from the injected setters and must be in place before
 * operations are provided or success is handled.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.SubmitFilmTrailerRatingOperation;

import com.google.inject.Inject;
import unnamed.FilmReview;

public class SubmitFilmTrailerRatingTask extends GenericServiceTask<SubmitFilmTrailerRatingNotification> {
    private final VistaApplication mVistaApplication;
    private final Film mFilm;
    /**
     * Boxed Boolean, so a null value is passed as is to both the operation and the stored review.
     */
    private final Boolean mLiked;
    private final String mComment;

    private RequestQueue mRequestQueue;

    private ConnectivitySettings mConnectivitySettings;

    private UserSessionProvider mUserSessionProvider;

    private LoyaltyMemberStorage mLoyaltyMemberStorage;

    public SubmitFilmTrailerRatingTask(VistaApplication vistaApplication, ServiceTask.TaskCompletionListener listener, Film film, Boolean liked, String comment) {
        super(vistaApplication, listener);
        mVistaApplication = vistaApplication;
        mFilm = film;
        mLiked = liked;
        mComment = comment;
    }

    @Override
    public ServiceOperation[] provideOperations() {
        // The film, liked flag and comment go to the operation separately; how they are encoded is
        // left to the operation.
        return new ServiceOperation[]{new SubmitFilmTrailerRatingOperation(mVistaApplication, mRequestQueue, mConnectivitySettings, mUserSessionProvider, mFilm, mLiked, mComment)};
    }

    @Override
    protected void handleOperationSuccess(ServiceOperation.OperationResult operationResult) {
        super.handleOperationSuccess(operationResult);

        // Built from the same film, liked flag and comment that were sent. It is stored through
        // the trailer-rating method rather than the film-rating one.
        FilmReview rating = new FilmReview(mFilm.getFilmIdentifier(), mLiked, mComment);

        mLoyaltyMemberStorage.addOrUpdateFilmTrailerRating(rating);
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
