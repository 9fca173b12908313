/*
 * Serves film, trailer and visit rating state for the app. It reads stored ratings, asks the
 * service task manager to fetch or submit ratings, and reports which rating features the loyalty
 * settings and rating-type data switch on. A rating entered while no member is logged in is held
 * in one trailer slot or one film slot. It is sent at once if a member is logged in, or else on
 * the next login event. The instance listens on the event bus and refetches ratings after login
 * and after a finished film download.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

import java.text.DecimalFormat;
import java.util.List;

import nz.co.garlerex.android.framework.model.ExperienceRatingIdentifier;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.CustomerRatingTypeData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.data.PreferenceData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.login.LoginCompletedEvent;
import nz.co.garlerex.android.movie.abc.feature.ratings.experience.ExperienceRatingIdentifierUtils;
import nz.co.garlerex.android.movie.abc.feature.ratings.experience.ExperienceRatingIdentifierUtils.BookingConversionException;
import nz.co.garlerex.android.movie.abc.feature.ratings.experience.ExperienceRatingStorage;
import nz.co.garlerex.android.movie.abc.feature.ratings.film.FilmRatingService;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetFilmsNotification;

import unnamed.ErrorLogger;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import unnamed.SessionRating;
import unnamed.FilmRating;
import unnamed.FilmReview;
import unnamed.CustomerRatingType;
import unnamed.ProductType;

public class RatingServiceImpl implements IRatingDataService, IRatingSettingsService, RatingConstants, FilmRatingService {
    /**
     * Only the latest unsent trailer rating is kept: each add replaces it, and submission sets it
     * back to null.
     */
    private PendingTrailerRating mPendingTrailerRating;
    /**
     * Follows the same single-slot rule as the trailer slot, for score and comment ratings.
     */
    private PendingFilmRating mPendingFilmRating;
    private IServiceTaskManager mServiceTaskManager;
    private FilmData mFilmData;
    private LoyaltyMemberStorage mLoyaltyMemberStorage;
    private CustomerRatingTypeData mCustomerRatingTypeData;
    private LoyaltyService mLoyaltyService;
    private LoyaltySettings mLoyaltySettings;
    private PreferenceData mPreferenceData;
    private ExperienceRatingStorage mExperienceRatingStorage;
    private INavigationController navigationController;

    /**
     * Registers on the bus only after every field is set, so a handler that runs right away finds
     * its collaborators; the bus itself is not kept.
     */
    @Inject
    public RatingServiceImpl(BusInterface bus, IServiceTaskManager serviceTaskManager, FilmData filmData,
                             LoyaltyMemberStorage loyaltyMemberStorage, CustomerRatingTypeData customerRatingTypeData,
                             LoyaltyService loyaltyService, LoyaltySettings loyaltySettings,
                             PreferenceData preferenceData, ExperienceRatingStorage experienceRatingStorage,
                             INavigationController navigationController) {
        mServiceTaskManager = serviceTaskManager;
        mFilmData = filmData;
        mLoyaltyMemberStorage = loyaltyMemberStorage;
        mCustomerRatingTypeData = customerRatingTypeData;
        mLoyaltyService = loyaltyService;
        mLoyaltySettings = loyaltySettings;
        mPreferenceData = preferenceData;
        mExperienceRatingStorage = experienceRatingStorage;
        this.navigationController = navigationController;
        bus.register(this);
    }

    @Subscribe
    public void onLoginCompletedEvent(LoginCompletedEvent loginCompletedEvent) {
        // Requests the member's ratings first, then sends any ratings that were held while logged
        // out.
        fetchAllRatings();
        submitPendingRatings();
    }

    @Subscribe
    public void onNewFilms(GetFilmsNotification task) {
        // Only a finished film download triggers a refetch; any other state is ignored.
        switch (task.getState().state) {
            case Finished:
                fetchAllRatings();
                break;
            default:
                break;
        }
    }

    /**
     * Each slot is sent at most once, because it is nulled right after its submit call; a second
     * call with nothing added sends nothing.
     */
    private void submitPendingRatings() {
        if (mPendingTrailerRating != null) {
            mServiceTaskManager.submitFilmTrailerRating(mPendingTrailerRating.film, mPendingTrailerRating.liked);
            mPendingTrailerRating = null;
        }
        if (mPendingFilmRating != null) {
            mServiceTaskManager.submitFilmRating(mPendingFilmRating.film, mPendingFilmRating.score, mPendingFilmRating.comment);
            mPendingFilmRating = null;
        }
    }

    private void fetchAllRatings() {
        // Skips the request unless trailer or film rating is switched on, which also needs loyalty
        // to be enabled (see isFeatureEnabled).
        if (isFeatureEnabled(ProductType.Trailer) || isFeatureEnabled(ProductType.Film)) {
            try {
                List<Film> currentFilms = mFilmData.getData();
                mServiceTaskManager.getRatings(currentFilms, mLoyaltyService);
            }
            catch (NoDataAvailableException e) {
                // With no film list loaded there is nothing to ask ratings for, so the error is
                // logged and no request goes out.
                ErrorLogger.log(e);
            }
        }
    }

    @Override
    public void fetchFilmRating(Film film) {
        mServiceTaskManager.getRatings(film, mLoyaltyService);
    }

    @Override
    public Boolean getTrailerRatingForFilm(Film film) {
        // Null means unknown, either because there is no film or no stored trailer review;
        // otherwise this is the stored like flag.
        Boolean result = null;

        if (film != null) {
            FilmReview filmReview = mLoyaltyMemberStorage.getFilmTrailerRatingForFilm(film);
            if (filmReview != null) {
                result = filmReview.Liked;
            }
        }

        return result;
    }

    @Override
    public boolean haveTrailerRatingForFilm(Film film) {
        // True whenever a stored trailer review exists, whether it is a like or a dislike.
        Boolean result = getTrailerRatingForFilm(film);
        return (result != null);
    }

    @Override
    public void addPendingTrailerRating(Film film, boolean liked) {
        // A second call before submission overwrites the first rating; while logged out, the
        // rating waits for LoginCompletedEvent.
        mPendingTrailerRating = new PendingTrailerRating(film, liked);
        if (mLoyaltyService.isMemberLoggedIn()) {
            submitPendingRatings();
        }
    }

    @Override
    public void clearPendingTrailerRatings() {
        mPendingTrailerRating = null;
    }

    @Override
    public FilmRating getFilmRatingForFilm(Film film) {
        // A null film gives null without touching storage.
        return (film != null) ? mLoyaltyMemberStorage.getFilmRatingForFilm(film) : null;
    }

    @Override
    public void onMovieRatingClicked(String filmId) {
        // The rating page opens in every case; a logged-out member also gets the login screen and
        // an alert.
        navigationController.showMovieRatingPage(filmId);
        if (!mLoyaltyService.isMemberLoggedIn()) {
            // request code for a login started from the film rating page
            navigationController.showLogin(904);
            // string resource prompting the user to log in before rating
            navigationController.showCroutonAlert(2131689768);
        }
    }

    @Override
    public boolean haveFilmRatingForFilm(Film film) {
        FilmRating result = getFilmRatingForFilm(film);
        return (result != null);
    }

    @Override
    public void addPendingFilmRating(Film film, Integer score, String comment) {
        // Uses the same replace-then-submit flow as addPendingTrailerRating; score and comment are
        // passed on as given.
        mPendingFilmRating = new PendingFilmRating(film, score, comment);
        if (mLoyaltyService.isMemberLoggedIn()) {
            submitPendingRatings();
        }
    }

    @Override
    public boolean haveExperienceRatingForBooking(Booking booking) {
        // Missing data, or a booking that cannot be turned into a rating identifier, counts as no
        // rating, so callers get false instead of an exception.
        boolean haveExperienceRating = false;

        try {
            SessionRating sessionRating = getExperienceRatingForBooking(booking);
            haveExperienceRating = (sessionRating != null);
        } catch(NoDataAvailableException | BookingConversionException ex) {
            // do nothing
        }

        return haveExperienceRating;
    }

    @Override
    public boolean isExperienceRatingFeatureEnabledForBooking(Booking booking) {
        boolean filmRatingFeatureEnabled = false;

        // Needs a logged-in member and any one of experience, food or film rating to be active;
        // concession-only bookings never qualify, and the booking must map to an experience rating
        // identifier.
        if (mLoyaltyService.isMemberLoggedIn()
            && (isFeatureEnabled(ProductType.Experience)
                || isFeatureEnabled(ProductType.Food)
                || isFeatureEnabled(ProductType.Film))) {
            if (!booking.isConcessionOnlyBooking()) {
                try {
                    ExperienceRatingIdentifier experienceRatingIdentifier =
                            ExperienceRatingIdentifierUtils.getExperienceRatingIdentifierForBooking(booking, ProductType.Experience);

                    filmRatingFeatureEnabled = (experienceRatingIdentifier != null);
                }
                catch (ExperienceRatingIdentifierUtils.BookingConversionException e) {
                    // do nothing
                }
            }
        }
        return filmRatingFeatureEnabled;
    }

    @Override
    public SessionRating getExperienceRatingForBooking(Booking booking) throws NoDataAvailableException {
        // Reads storage only; no request is made here.
        return mExperienceRatingStorage.getExperienceRatingForBooking(booking);
    }

    @Override
    public SessionRating getFoodRatingForBooking(Booking booking) throws NoDataAvailableException {
        return mExperienceRatingStorage.getFoodRatingForBooking(booking);
    }

    @Override
    public void fetchExperienceRatingsForBooking(Booking booking) {
        // The experience identifier serves both product types, so food and experience ratings are
        // requested for the same cinema, transaction and session time.
        ExperienceRatingIdentifier experienceRatingIdentifier =  ExperienceRatingIdentifierUtils.getExperienceRatingIdentifierForBooking(booking, ProductType.Experience);
        ProductType[] productTypes = {ProductType.Food, ProductType.Experience};
        mServiceTaskManager.getExperienceRatings(
                experienceRatingIdentifier.LoyaltyCinemaId,
                experienceRatingIdentifier.CinemaTransactionNumber,
                experienceRatingIdentifier.SessionTime, productTypes);
    }

    @Override
    public void submitExperienceRating(FilmRating filmRating, SessionRating experienceRating, SessionRating foodRating) {
        mServiceTaskManager.submitFullExperienceRating(filmRating, experienceRating, foodRating);
    }

    @Override
    public int getMaxRatingCommentLength() {
        // These limits are fixed values, not read from settings.
        return 1000;
    }

    @Override
    public int getMaxRatingScore() {
        return 10;
    }

    @Override
    public boolean isFeatureEnabled(ProductType type) {
        boolean isRatingFeatureEnabled = false;

        // Loyalty being off disables every rating type, whatever the rating-type data says; a type
        // with no data also counts as disabled.
        if (mLoyaltySettings.getLoyaltyEnabled()) {
            CustomerRatingType ratingType = mCustomerRatingTypeData.getInfoForRatingType(type);
            isRatingFeatureEnabled = (ratingType != null && ratingType.IsActive);
        }
        return isRatingFeatureEnabled;
    }

    @Override
    public boolean isRatingScoreEnabled(ProductType type) {
        // Unlike isFeatureEnabled, this check ignores the loyalty switch and the active flag; a
        // missing type gives false.
        CustomerRatingType ratingType = mCustomerRatingTypeData.getInfoForRatingType(type);
        return (ratingType != null && ratingType.AllowScoreRating);
    }

    @Override
    public boolean isRatingCommentEnabled(ProductType type) {
        CustomerRatingType ratingType = mCustomerRatingTypeData.getInfoForRatingType(type);
        return (ratingType != null && ratingType.AllowComment);
    }

    @Override
    public boolean isAverageFilmRatingDisplayEnabled() {
        // Missing preference data or missing settings mean the average is hidden.
        return mPreferenceData == null || mPreferenceData.getSettings() == null ? false : mPreferenceData.getSettings().DisplayAverageCustomerRatings;
    }

    @Override
    public String getAverageRatingForFilm(Film film) {
        Integer maxScore = getMaxRatingScore();
        Float rating = film.getCustomerRating().getValue();

        DecimalFormat df2 = new DecimalFormat("0.0");
        // A rating whose whole part equals the max score prints with no decimal, so 10.0 gives
        // "10"; any other rating gets one decimal, so 7.46 gives "7.5".
        return rating.intValue() == maxScore ? Integer.toString(maxScore) : df2.format(rating);
    }
}
