/*
 * Fetches experience ratings for one transaction and stores one entry per requested rating type.
 * The constructor takes the cinema id, transaction number, rating types and session time, while
 * the request queue, settings, session provider and storage arrive through injected setters.
 * GenericServiceTask builds the single operation on first demand. When it succeeds,
 * handleOperationSuccess casts its data to a GetExperienceRatingsResponse and copies matching
 * ratings into ExperienceRatingStorage.
 */
package nz.co.garlerex.android.movie.abc.service.tasks;

import com.android.volley.RequestQueue;

import nz.co.garlerex.android.framework.model.ExperienceRatingIdentifier;
import nz.co.garlerex.android.framework.service.responses.GetExperienceRatingsResponse;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.UserSessionProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.ConnectivitySettings;
import nz.co.garlerex.android.movie.abc.feature.ratings.experience.ExperienceRatingStorage;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetExperienceRatingsNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.GetExperienceRatingsOperation;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import unnamed.ErrorLogger;
import com.google.inject.Inject;
import unnamed.ProductType;
import unnamed.SessionRating;
import org.joda.time.DateTime;

public class GetExperienceRatingsTask extends GenericServiceTask<GetExperienceRatingsNotification> {
    private static final String TAG = "RetrieveRatingsTask";

    private VistaApplication mVistaApplication;

    private Integer mLoyaltyCinemaId;
    private Integer mCinemaTransactionNumber;
    private ProductType[] mRatingTypes;
    private DateTime mSessionTime;

    private RequestQueue mRequestQueue;
    private ConnectivitySettings mConnectivitySettings;
    private UserSessionProvider mUserSessionProvider;
    private ExperienceRatingStorage mExperienceRatingStorage;


    protected GetExperienceRatingsTask(VistaApplication vistaApplication,
                                       TaskCompletionListener completionListener,
                                       Integer loyaltyCinemaId,
                                       Integer cinemaTransactionNumber,
                                       ProductType[] ratingTypes,
                                       DateTime sessionTime) {
        super(vistaApplication, completionListener);

        mVistaApplication = vistaApplication;
        mLoyaltyCinemaId = loyaltyCinemaId;
        mCinemaTransactionNumber = cinemaTransactionNumber;
        mRatingTypes = ratingTypes;
        mSessionTime = sessionTime;
    }

    /**
     * Called once, from the cached getOperations in GenericServiceTask, so the injected setters
     * must have run before then or the operation receives null dependencies.
     */
    @Override
    public ServiceOperation[] provideOperations() {
        return new ServiceOperation[] {
                new GetExperienceRatingsOperation(
                        mVistaApplication,
                        mRequestQueue,
                        mConnectivitySettings,
                        mUserSessionProvider,
                        mLoyaltyCinemaId,
                        mCinemaTransactionNumber,
                        mRatingTypes,
                        mSessionTime
                )
        };
    }

    @Override
    protected void handleOperationSuccess(ServiceOperation.OperationResult operationResult) {
        // The superclass handling runs first; the storage copy follows only after it returns.
        super.handleOperationSuccess(operationResult);

        operationResult.getData();
        // The cast assumes the operation's data is a GetExperienceRatingsResponse; any other type
        // throws ClassCastException here.
        GetExperienceRatingsResponse response =
                (GetExperienceRatingsResponse) operationResult.getData();

        copyExperienceRatingsToStorage(response);
    }


    private void copyExperienceRatingsToStorage(GetExperienceRatingsResponse response) {
        // Every requested rating type gets an entry in the Experience Rating Storage:
        // the matching rating from the response, or null if the response has none for it.

        for (ProductType rt : mRatingTypes) {
            try {
                // One identifier is built per rating type from the same cinema, transaction and
                // session time, so only the type differs between iterations.
                ExperienceRatingIdentifier erIdentifier = new ExperienceRatingIdentifier(
                        mLoyaltyCinemaId, mCinemaTransactionNumber, mSessionTime, rt);
                boolean ratingFound = false;
                // Every rating whose identifier equals erIdentifier is written. With two equal
                // entries in the response, addOrUpdateRating is called twice and ratingFound stays
                // true.
                for (SessionRating sr : response.Ratings) {
                    if (sr.getIdentifier().equals(erIdentifier)) {
                        mExperienceRatingStorage.addOrUpdateRating(erIdentifier, sr);
                        ratingFound = true;
                    }
                }

                // No rating in the response for this type: store an entry still waiting for a result.
                if (!ratingFound) {
                    mExperienceRatingStorage.addOrUpdateRating(erIdentifier, null);
                }
            } catch (ExperienceRatingIdentifier.ExperienceRatingIdentifierInvalidException ex) {
                // The exception is logged and the loop carries on with the next rating type. If it
                // is raised while building the identifier, that type gets no storage entry at all.
                // Example: with three types where the second is rejected, only the first and third
                // are stored.
                ErrorLogger.log(ex);
            }
        }
    }

    /**
     * Guice calls these setters during member injection. They fill the dependencies that
     * provideOperations and copyExperienceRatingsToStorage read.
     */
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

}
