/*
 * Drives the rating form for one film, and for a booking also its experience and food ratings. A
 * fresh setView resets state, resolves the booking and then the film, sets field visibility and
 * starts the film rating fetch; a restoring setView only rebinds the in-memory state. Results
 * arrive as Otto bus events, so onResume must have registered the presenter: a finished film fetch
 * either loads stored ratings straight away or, with a booking, chains to the experience fetch.
 * User edits update local fields and the done button, done submits only changed parts, and the
 * submit result closes the form.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.ratings.experience.ExperienceRatingIdentifierUtils;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.tasks.SubmitExperienceRatingNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetExperienceRatingsNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.RetrieveRatingsNotification;

import com.google.inject.Inject;
import unnamed.ProductType;
import unnamed.StringUtils;
import unnamed.SessionRating;
import unnamed.FilmRating;
import com.squareup.otto.Subscribe;

public class RateMoviePresenterImpl implements IRateMoviePresenter {
    private IUserRatingView userRatingView;
    private IRatingDataService ratingDataService;
    private IRatingSettingsService ratingSettingsService;
    private RatingConstants mRatingConstants;
    private String mBookingId;
    private Booking mBooking;
    private String mFilmId;
    private Film mFilm;
    private BookingService mBookingService;
    private FilmService mFilmService;
    private INavigationController navigationController;
    /**
     * Local, editable score and comment per part; null means unset. onRatingFetched fills them
     * from stored ratings and the view's change callbacks overwrite them.
     */
    private Integer mMovieScore;
    private String mMovieComment;
    private Integer mFoodScore;
    private String mFoodComment;
    private Integer mExperienceScore;
    private String mExperienceComment;
    /**
     * Set by done and discard so a following back press closes without the discard dialog; reset
     * clears it.
     */
    private boolean mForceClose;
    /**
     * Stored ratings used as the baseline for change detection; null when none exists, before the
     * fetch finishes, and always for food and experience without a booking.
     */
    private FilmRating mExistingFilmRating;
    private SessionRating mExistingFoodRating;
    private SessionRating mExistingExperienceRating;
    private BusInterface mBus;

    @Inject
    public RateMoviePresenterImpl(
            IRatingDataService ratingDataService,
            IRatingSettingsService ratingSettingsService,
            RatingConstants mRatingConstants,
            BookingService mBookingService,
            FilmService mFilmService,
            INavigationController navigationController,
            BusInterface mBus) {
        this.ratingDataService = ratingDataService;
        this.ratingSettingsService = ratingSettingsService;
        this.mRatingConstants = mRatingConstants;
        this.mBookingService = mBookingService;
        this.mFilmService = mFilmService;
        this.navigationController = navigationController;
        this.mBus = mBus;
    }

    @Override
    public void setView(IUserRatingView userRatingView, String bookingId, String filmId, boolean isRestoringState) {
        // A restore keeps the booking, film and local edits from before and starts no fetch; only
        // field visibility and values are reapplied to the new view.
        if (isRestoringState) {
            this.userRatingView = userRatingView;
            hideOrShowViews();
            bindLocalScoreAndCommentToView();
        } else {
            // reset nulls the view reference, so the new view must be assigned after it, not
            // before.
            reset();
            this.userRatingView = userRatingView;
            mBookingId = bookingId;

            // mBookingId must be set first because getBooking reads it; a null id or unknown
            // booking leaves mBooking null, which makes this the movies-only flow.
            mBooking = getBooking();
            // If there's a booking passed in then this is a regular rate movie
            if (mBooking != null) {
                // Get the filmId from the booking
                mFilmId = mBooking.sessions.get(0).getFilmId();
            } else {
                // This is a rate watched movies flow as there's no booking id
                mFilmId = filmId;
            }

            // Must follow the booking step, since mFilmId may have come from the booking's first
            // session.
            mFilm = getFilm();

            // The film must resolve, whether its id is passed in or taken from the booking,
            // because building the film rating later relies on mFilm.
            if (mFilm == null) {
                throw new IllegalArgumentException("Ids are null or do not exist");
            }

            // Needs mBooking resolved, because the movies-only check decides whether experience
            // and food fields appear.
            hideOrShowViews();
            this.userRatingView.setMaxCommentLength(mRatingConstants.getMaxRatingCommentLength());

            // Only the film rating load starts here; the booking's ratings are requested later
            // from onRetrieveRatings.
            retrieveRatingsAsync();
        }
    }

    private Film getFilm() {
        if (mFilmId == null) return null;

        return mFilmService.getFilmForId(mFilmId);
    }

    private Booking getBooking() {
        if (mBookingId == null) return null;

        return mBookingService.getBookingDetailsForId(mBookingId);
    }

    private boolean isMoviesOnly() {
        // Without a booking this is a rate movies flow
        return mBooking == null;
    }

    /**
     * Clears the view and all user input and stored ratings but keeps the ids, booking and film.
     */
    @Override public void reset() {
        userRatingView = null;

        mMovieScore = null;
        mMovieComment = null;
        mFoodScore = null;
        mFoodComment = null;
        mExperienceScore = null;
        mExperienceComment = null;
        mForceClose = false;
        mExistingFilmRating = null;
        mExistingFoodRating = null;
        mExistingExperienceRating = null;
    }

    /**
     * Otto delivers only to registered subscribers, so notifications posted between onPause and
     * onResume never reach this presenter.
     */
    @Override public void onResume() {
        mBus.register(this);
    }

    @Override public void onPause() {
        mBus.unregister(this);
    }

    /**
     * Parts without a stored rating keep their current local values; stored values overwrite any
     * edits made while loading.
     */
    private void updateLocalScoreAndCommentFromExisting() {
        if (mExistingFilmRating != null) {
            mMovieComment = mExistingFilmRating.Comment;
            mMovieScore = mExistingFilmRating.Score;
        }

        if (mExistingExperienceRating != null) {
            mExperienceComment = mExistingExperienceRating.Comment;
            mExperienceScore = mExistingExperienceRating.Score;
        }

        if (mExistingFoodRating != null) {
            mFoodComment = mExistingFoodRating.Comment;
            mFoodScore = mExistingFoodRating.Score;
        }
    }

    /**
     * Scores come from the local fields and the maximum from mRatingConstants, e.g. score 7 with
     * max 10 shows "7/10". A null score blanks the text but leaves the bar as set, and an empty
     * comment is not pushed, so the field keeps its text.
     */
    private void bindLocalScoreAndCommentToView() {
        if (!StringUtils.isEmpty(mMovieComment)) {
            userRatingView.setMovieComment(mMovieComment);
        }
        if (mMovieScore != null) {
            userRatingView.setMovieScore(mMovieScore);
            userRatingView.setCurrentMovieScoreText(String.format("%d/%d", mMovieScore, mRatingConstants.getMaxRatingScore()));
        } else {
            userRatingView.setCurrentMovieScoreText("");
        }

        if (!StringUtils.isEmpty(mExperienceComment)) {
            userRatingView.setExperienceComment(mExperienceComment);
        }
        if (mExperienceScore != null) {
            userRatingView.setExperienceScore(mExperienceScore);
            userRatingView.setCurrentExperienceScoreText(String.format("%d/%d", mExperienceScore, mRatingConstants.getMaxRatingScore()));
        } else {
            userRatingView.setCurrentExperienceScoreText("");
        }

        if (!StringUtils.isEmpty(mFoodComment)) {
            userRatingView.setFoodComment(mFoodComment);
        }
        if (mFoodScore != null) {
            userRatingView.setFoodScore(mFoodScore);
            userRatingView.setCurrentFoodScoreText(String.format("%d/%d", mFoodScore, mRatingConstants.getMaxRatingScore()));
        } else {
            userRatingView.setCurrentFoodScoreText("");
        }
    }

    private void hideOrShowViews() {
        if (ratingSettingsService.isRatingCommentEnabled(ProductType.Film)) {
            userRatingView.showMovieCommentsField();
        } else {
            userRatingView.hideMovieCommentsField();
        }

        if (ratingSettingsService.isRatingScoreEnabled(ProductType.Film)) {
            userRatingView.showMovieScoreBar();
        } else {
            userRatingView.hideMovieScoreBar();
        }

        // Without a booking the experience and food fields are hidden whatever the settings say,
        // and the return skips their settings checks.
        if (isMoviesOnly()) {
            userRatingView.hideExperienceCommentsField();
            userRatingView.hideExperienceScoreBar();
            userRatingView.hideFoodCommentsField();
            userRatingView.hideFoodScoreBar();
            return;
        }

        if (ratingSettingsService.isRatingCommentEnabled(ProductType.Experience)) {
            userRatingView.showExperienceCommentsField();
        } else {
            userRatingView.hideExperienceCommentsField();
        }

        if (ratingSettingsService.isRatingScoreEnabled(ProductType.Experience)) {
            userRatingView.showExperienceScoreBar();
        } else {
            userRatingView.hideExperienceScoreBar();
        }

        if (ratingSettingsService.isRatingCommentEnabled(ProductType.Food)) {
            userRatingView.showFoodCommentsField();
        } else {
            userRatingView.hideFoodCommentsField();
        }

        if (ratingSettingsService.isRatingScoreEnabled(ProductType.Food)) {
            userRatingView.showFoodScoreBar();
        } else {
            userRatingView.hideFoodScoreBar();
        }
    }


    /* START - Event emitters */
    @Override
    public void onMovieScoreChanged(Integer newMovieScore) {
        // All three parts are rebound, not only the movie, and then the done button is
        // re-evaluated.
        mMovieScore = newMovieScore;
        bindLocalScoreAndCommentToView();
        updateDoneButtonStatus();

    }

    @Override
    public void onExperienceScoreChanged(Integer newExperienceScore) {
        mExperienceScore = newExperienceScore;
        bindLocalScoreAndCommentToView();
        updateDoneButtonStatus();
    }

    @Override
    public void onFoodScoreChanged(Integer newFoodScore) {
        mFoodScore = newFoodScore;
        bindLocalScoreAndCommentToView();
        updateDoneButtonStatus();
    }

    /**
     * Comments are not rebound since the text already came from the view.
     */
    @Override
    public void onMovieCommentChanged(String newMovieComment) {
        mMovieComment = newMovieComment;
        updateDoneButtonStatus();
    }

    @Override
    public void onExperienceCommentChanged(String newExperienceComment) {
        mExperienceComment = newExperienceComment;
        updateDoneButtonStatus();
    }

    @Override
    public void onFoodCommentChanged(String newFoodComment) {
        mFoodComment = newFoodComment;
        updateDoneButtonStatus();
    }

    private void updateDoneButtonStatus() {
        userRatingView.setDoneButtonEnabled(currentRatingIsValid());
    }

    /**
     * Decides whether done is enabled and whether the dialog's save may proceed.
     */
    private boolean currentRatingIsValid() {
        boolean isValid = false;

        // Without a booking the score setting wins: with scores enabled a comment alone is not
        // enough, e.g. comment "Great" with no score gives false; with neither enabled the form is
        // always valid.
        if (isMoviesOnly()) {
            // only check if movie rating is valid
            if (ratingSettingsService.isRatingScoreEnabled(ProductType.Film)) {
                if (mMovieScore != null) {
                    isValid = true;
                }
            } else if (ratingSettingsService.isRatingCommentEnabled(ProductType.Film)) {
                if (!StringUtils.isEmpty(mMovieComment)) {
                    isValid = true;
                }
            } else {
                // no movie rating is ok for watched flow
                isValid = true;
            }
        } else {
            // this is a regular rate movies flow so check all
            if ((ratingSettingsService.isRatingCommentEnabled(ProductType.Film)
                    && !StringUtils.isEmpty(mMovieComment))
                    || (ratingSettingsService.isRatingScoreEnabled(ProductType.Film)
                    && mMovieScore != null)
                    || (ratingSettingsService.isRatingCommentEnabled(ProductType.Food)
                    && !StringUtils.isEmpty(mFoodComment))
                    || (ratingSettingsService.isRatingScoreEnabled(ProductType.Food)
                    && mFoodScore != null)
                    || (ratingSettingsService.isRatingCommentEnabled(ProductType.Experience)
                    && !StringUtils.isEmpty(mExperienceComment))
                    || (ratingSettingsService.isRatingScoreEnabled(ProductType.Experience)
                    && mExperienceScore != null)) {
                // With a booking any one enabled part with input suffices, e.g. a food score of 4
                // and nothing else gives true.
                isValid = true;
            }
        }

        return isValid;
    }

    @Override
    public void onDonePressed() {
        // Each part is sent only if it differs from its baseline and the rest go as null; without
        // a booking experience and food are always null, so the booking-based builders never run.
        // With nothing changed the form just closes.
        if (movieRatingHasChanged() || experienceRatingHasChanged() || foodRatingHasChanged()) {
            ratingDataService.submitExperienceRating(movieRatingHasChanged() ? getLocalFilmRating() : null,
                    !isMoviesOnly() && experienceRatingHasChanged() ? getLocalExperienceRating() : null,
                    !isMoviesOnly() && foodRatingHasChanged() ? getLocalFoodRating() : null);
        } else {
            finish();
        }

        // Set after both branches; in the no-change branch finish has already reset, and this sets
        // the flag again.
        mForceClose = true;
    }


    /**
     * Returns true after showing the discard dialog when there are unsaved changes and done or
     * discard was not pressed; otherwise resets and returns false, leaving the back press to the
     * caller.
     */
    @Override
    public boolean onBackPressed() {
        if (!mForceClose && shouldShowConfirmExitDialog()) {
            userRatingView.showConfirmDiscardDialog();
            return true;
        }

        reset();
        return false;
    }

    /**
     * Cancelling leaves the form and its state untouched.
     */
    @Override public void onDialogCancelClicked() {

    }

    /**
     * Uses the same validity check as the done button; when invalid an alert shows and the form
     * stays open.
     */
    @Override
    public void onDialogSaveClicked() {
        if (currentRatingIsValid()) {
            onDonePressed();

        } else {
            navigationController.showCroutonAlert(R.string.invalid_rating);
        }
    }

    /**
     * Closes without submitting; the reset inside finish drops the local edits.
     */
    @Override public void onDialogDiscardClicked() {
        mForceClose = true;
        finish();
    }

    /* END - Event emitters */

    private boolean shouldShowConfirmExitDialog() {
        // && binds tighter than ||, so a movie change counts in every flow and experience or food
        // changes only with a booking.
        return movieRatingHasChanged() ||
                !isMoviesOnly() && (experienceRatingHasChanged() || foodRatingHasChanged());

    }

    /**
     * With a stored rating, compares a newly built FilmRating by equals; without one, any
     * non-empty comment or non-null score counts, e.g. a score of 0 is a change since only null
     * means unset.
     */
    private boolean movieRatingHasChanged() {
        boolean hasChanged;
        if (mExistingFilmRating != null) {
            hasChanged = !getLocalFilmRating()
                    .equals(mExistingFilmRating);
        } else {
            hasChanged = !StringUtils.isEmpty(mMovieComment) || mMovieScore != null;
        }

        return hasChanged;
    }

    /**
     * mFilm is non-null here because a fresh setView throws when the film does not resolve.
     */
    private FilmRating getLocalFilmRating() {
        return new FilmRating(mFilm.getFilmIdentifier(),
                mMovieScore,
                mMovieComment);
    }

    /**
     * Same rule as movieRatingHasChanged, applied to the experience fields.
     */
    private boolean experienceRatingHasChanged() {
        boolean hasChanged;
        if (mExistingExperienceRating != null) {
            hasChanged = !getLocalExperienceRating()
                    .equals(mExistingExperienceRating);
        } else {
            hasChanged = !StringUtils.isEmpty(mExperienceComment) || mExperienceScore != null;
        }

        return hasChanged;
    }

    /**
     * Needs mBooking: the cinema loyalty code and the booking's transaction number go through
     * Integer.valueOf, and the showtime comes from the first session.
     */
    private SessionRating getLocalExperienceRating() {
        return new SessionRating(Integer.valueOf(mBooking.getCinema().getLoyaltyCode()),
                Integer.valueOf(mBooking.vistaTransNumber),
                mExperienceComment,
                mExperienceScore,
                mBooking
                        .sessions
                        .get(0)
                        .getShowtime(),
                ProductType.Experience);
    }

    /**
     * Same rule as movieRatingHasChanged, applied to the food fields.
     */
    private boolean foodRatingHasChanged() {
        boolean hasChanged;
        if (mExistingFoodRating != null) {
            hasChanged = !getLocalFoodRating()
                    .equals(mExistingFoodRating);
        } else {
            hasChanged = !StringUtils.isEmpty(mFoodComment) || mFoodScore != null;
        }

        return hasChanged;
    }

    private SessionRating getLocalFoodRating() {
        return new SessionRating(Integer.valueOf(mBooking.getCinema().getLoyaltyCode()),
                Integer.valueOf(mBooking.vistaTransNumber),
                mFoodComment,
                mFoodScore,
                mBooking
                        .sessions
                        .get(0)
                        .getShowtime(),
                ProductType.Food);

    }

    /**
     * Only starts the load; stored ratings are read in onRatingFetched once a Finished
     * notification arrives.
     */
    private void retrieveRatingsAsync() {
        ratingDataService.fetchFilmRating(mFilm);
    }

    /**
     * Last step of the booking flow: Finished hides loading and loads stored ratings, any failure
     * alerts and closes the form, and states not listed are ignored.
     */
    @Subscribe
    public void onGetExperienceRatings(GetExperienceRatingsNotification notification) {
        switch (notification.getState().state) {
            case Finished:
                userRatingView.hideLoading();
                onRatingFetched();
                break;
            case FailedBadData:
            case FailedNetworkError:
            case FailedServerError:
                navigationController.showCroutonAlert(R.string.failed_rating_retrieval);
                finish();
                break;
        }
    }

    @Subscribe
    public void onRetrieveRatings(RetrieveRatingsNotification notification) {
        switch (notification.getState().state) {
            case Started:
                userRatingView.showLoading();
                break;

            // Without a booking this finish ends loading; with one the loading indicator stays up
            // until onGetExperienceRatings handles the chained fetch.
            case Finished:
                if (isMoviesOnly()) {
                    userRatingView.hideLoading();
                    onRatingFetched();
                } else {
                    // A BookingConversionException ends the form with the same alert as a failed
                    // load.
                    try {
                        ratingDataService.fetchExperienceRatingsForBooking(mBooking);
                    } catch (ExperienceRatingIdentifierUtils.BookingConversionException ignored) {
                        navigationController.showCroutonAlert(R.string.failed_rating_retrieval);
                        finish();
                    }
                }

                break;

            case FailedBadData:
            case FailedNetworkError:
            case FailedServerError:
                navigationController.showCroutonAlert(R.string.failed_rating_retrieval);
                finish();
                break;

        }
    }

    /**
     * Reads the film rating in every flow and the booking ratings only with a booking, then copies
     * them into local fields, rebinds the view and re-evaluates done, in that order.
     */
    public void onRatingFetched() {
        mExistingFilmRating = ratingDataService.getFilmRatingForFilm(mFilm);
        // If this is a rate watched movies flow then there's no booking.
        // Don't do anything.
        if (mBooking != null) {
            // Any exception, not only NoDataAvailableException, leaves that part without a stored
            // rating.
            try {
                mExistingFoodRating = ratingDataService.getFoodRatingForBooking(mBooking);
            } catch (Exception ignored) {
                // There's no rating for this booking
                mExistingFoodRating = null;
            }

            try {
                mExistingExperienceRating = ratingDataService.getExperienceRatingForBooking(mBooking);
            } catch (Exception ignored) {
                // There's no exp. rating for this booking
                mExistingExperienceRating = null;
            }
        }

        updateLocalScoreAndCommentFromExisting();
        bindLocalScoreAndCommentToView();
        updateDoneButtonStatus();
    }

    /**
     * Started shows progress; Finished toasts, hides progress and closes; a failure hides
     * progress, shows an alert and also closes, so the form does not stay open after a finished or
     * failed submit.
     */
    @Subscribe
    public void onSubmitExperienceRating(SubmitExperienceRatingNotification notification) {
        switch (notification.getState().state) {
            case Started:
                userRatingView.showProgress();
                break;
            case Finished:
                navigationController.showToast(R.string.brontes_submit_rating_text);
                userRatingView.hideProgress();
                finish();
                break;
            case FailedBadData:
            case FailedNetworkError:
            case FailedServerError:
                userRatingView.hideProgress();
                navigationController.showCroutonAlert(R.string.failed_submitting_rating);
                finish();
                break;
        }
    }

    /**
     * The view may already be null after an earlier reset; reset runs either way.
     */
    private void finish() {
        if (userRatingView != null) {
            userRatingView.finish();
        }
        reset();
    }
}
