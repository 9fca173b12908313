/*
 * Submits up to three ratings in one task: film, overall experience and food, each as its own
 * operation. After the task completes, it writes each supplied rating to local storage. The
 * constructor rejects the case where all three are null and checks that both session ratings carry
 * the matching ProductType, so provideOperations always returns at least one operation. Film
 * ratings go to loyalty member storage, while experience and food ratings both go to experience
 * rating storage. Dependencies come from the injected setters.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.feature.ratings.experience.ExperienceRatingStorage;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.SubmitExperienceRatingOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.SubmitFilmRatingOperation;

import com.google.inject.Inject;
import unnamed.SessionRating;
import unnamed.FilmRating;
import unnamed.ProductType;

public class SubmitFullExperienceRatingTask extends GenericServiceTask<SubmitExperienceRatingNotification> {
    private VistaApplication mVistaApplication;
    private FilmRating mFilmRating;
    private SessionRating mExperienceRating;
    private SessionRating mFoodRating;

    private RequestQueue mRequestQueue;

    private ConnectivitySettings mConnectivitySettings;

    private UserSessionProvider mUserSessionProvider;

    private ExperienceRatingStorage mExperienceRatingStorage;

    private LoyaltyMemberStorage mLoyaltyMemberStorage;

    public SubmitFullExperienceRatingTask(VistaApplication vistaApplication, ServiceTask.TaskCompletionListener listener, FilmRating filmRating, SessionRating experienceRating, SessionRating foodRating) {
        super(vistaApplication, listener);
        mVistaApplication = vistaApplication;
        mFilmRating = filmRating;
        mExperienceRating = experienceRating;
        mFoodRating = foodRating;

        // At least one rating is required. For example, a film rating with both session ratings
        // null passes, but all three null throws IllegalArgumentException.
        if (mFilmRating == null && mExperienceRating == null && mFoodRating == null) {
            throw new IllegalArgumentException("All rating types cannot be null");
        }

        // A SessionRating in the experience slot must have RatingType Experience. Passing a
        // food-typed rating here throws, which keeps the two same-typed parameters from being
        // swapped.
        if (mExperienceRating != null && mExperienceRating.RatingType != ProductType.Experience) {
            throw new IllegalArgumentException("Experience rating parameter has incorrect RatingType");
        }

        // Same check for the food slot, which must have RatingType Food.
        if (mFoodRating != null && mFoodRating.RatingType != ProductType.Food) {
            throw new IllegalArgumentException("Food rating parameter has incorrect RatingType");
        }
    }

    @Override
    public ServiceOperation[] provideOperations() {
        List<ServiceOperation> operations = new ArrayList<>();

        // Operations are added in the order film, experience, food, and null ratings are skipped.
        // With only experience and food given, the array holds two SubmitExperienceRatingOperation
        // entries.
        if (mFilmRating != null) {
            operations.add(new SubmitFilmRatingOperation(mVistaApplication, mRequestQueue, mConnectivitySettings, mUserSessionProvider, mFilmRating));
        }

        if (mExperienceRating != null) {
            operations.add(new SubmitExperienceRatingOperation(mVistaApplication, mRequestQueue, mConnectivitySettings, mUserSessionProvider, mExperienceRating));
        }

        if (mFoodRating != null) {
            operations.add(new SubmitExperienceRatingOperation(mVistaApplication, mRequestQueue, mConnectivitySettings, mUserSessionProvider, mFoodRating));
        }

        return operations.toArray(new ServiceOperation[operations.size()]);
    }

    /**
     * Local storage is written in the task-completed handler rather than per operation. The
     * results are only passed to the base handler and are not read here, so which ratings get
     * stored depends only on which were supplied.
     */
    @Override
    protected void handleTaskCompleted(OperationResults results) {
        super.handleTaskCompleted(results);

        if (mFilmRating != null) {
            mLoyaltyMemberStorage.addOrUpdateFilmRating(mFilmRating);
        }

        if (mExperienceRating != null) {
            mExperienceRatingStorage.addOrUpdateRating(mExperienceRating);
        }

        if (mFoodRating != null) {
            mExperienceRatingStorage.addOrUpdateRating(mFoodRating);
        }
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
    public void setExperienceRatingStorage(ExperienceRatingStorage experienceRatingStorage) {
        mExperienceRatingStorage = experienceRatingStorage;
    }

    @Inject
    public void setLoyaltyMemberStorage(LoyaltyMemberStorage loyaltyMemberStorage) {
        mLoyaltyMemberStorage = loyaltyMemberStorage;
    }
}
