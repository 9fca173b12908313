/*
 * Opens an in-app destination (a film, a reward, a web page, the movie list, a booking or a member
 * message) and reports each outcome to the tracking service. When the target is already cached it
 * navigates at once; for films and bookings it otherwise refreshes the data through a promise
 * behind a progress dialog. For rewards and messages it stores the pending id and source in
 * fields, then resumes from bus events: the loyalty reload notification, or login completion when
 * this controller opened the login screen. A destination that cannot be shown falls back to the
 * source's member message with messageFailed set.
 */
package nz.co.garlerex.android.movie.abc.feature.pushnotification;

import android.util.Patterns;

import com.android.volley.VolleyError;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.appservice.TrackingService;
import nz.co.garlerex.android.movie.abc.appservice.models.DataLoadError;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.login.LoginCompletedEvent;
import nz.co.garlerex.android.movie.abc.feature.login.LoginState;
import nz.co.garlerex.android.movie.abc.feature.login.LoginStateChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.loyaltymessage.LoyaltyMessageController;
import nz.co.garlerex.android.movie.abc.feature.loyaltyrewards.LoyaltyRewardsController;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.LoginLoyaltyMemberNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.MovieListLoadNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.PushReceivedNotification;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

import unnamed.MemberMessage;
import unnamed.ProductAvailability;
import com.squareup.otto.Subscribe;

/**
 * Subclasses supply getSource; all navigation, loading and tracking goes through the injected
 * services and controllers.
 */
public abstract class TrackedDestinationControllerImpl implements TrackedDestinationController {

    /**
     * Reward id awaiting a reload or login; non-null means a reward lookup is pending, and it is
     * cleared once that lookup is handled or fails.
     */
    private String mRecognitionId;

    FilmService mFilmService;

    private LoyaltyService mLoyaltyService;

    BookingService mBookingService;

    private LoyaltyMessageController mLoyaltyMessageController;

    INavigationController navigationController;

    private LoyaltyRewardsController mLoyaltyRewardsController;

    /**
     * Message id awaiting a reload or login, also kept as the fallback target while a reward
     * lookup is pending.
     */
    private String mSelectedMessageId;

    /**
     * True only while a login screen opened by this controller is up; it decides whether login
     * completion or the loyalty task notification resumes the pending work.
     */
    private boolean mLoginComponentShowing = false;

    /**
     * Source of the pending lookup, passed to every tracking call made when that lookup resolves.
     */
    private TrackingSource mTrackingSource;

    private IServiceTaskManager mServiceTaskManager;

    private TrackingService mTrackingService;

    /**
     * Set by showMovieList so that only the next movie list load notification is tracked.
     */
    private boolean mMovieListLoading = false;

    private String mFilmCode;

    public TrackedDestinationControllerImpl(
            BusInterface bus,
            FilmService filmService,
            LoyaltyService loyaltyService,
            BookingService bookingService,
            LoyaltyMessageController loyaltyMessageController,
            LoyaltyRewardsController loyaltyRewardsController,
            IServiceTaskManager serviceTaskManager,
            INavigationController navigationController,
            TrackingService trackingService) {

        this.mFilmService = filmService;

        this.mLoyaltyService = loyaltyService;

        this.mBookingService = bookingService;

        this.mLoyaltyMessageController = loyaltyMessageController;

        this.mLoyaltyRewardsController = loyaltyRewardsController;

        this.mServiceTaskManager = serviceTaskManager;

        this.navigationController = navigationController;

        this.mTrackingService = trackingService;

        // Registration is what delivers the @Subscribe events below to this instance.
        bus.register(this);
    }

    @Subscribe
    public void onPushReceived(PushReceivedNotification pushReceivedNotification) {
        // The reload's result arrives as a LoginLoyaltyMemberNotification; the boolean it returns
        // is not used here.
        startReloadingLoyaltyDetails();
    }

    @Override
    public void showMovieDetails(final String filmCode, final TrackingSource source) {
        // Cached lookup first; a hit navigates without any network call.
        Film film = mFilmService.getFilmForHoCode(filmCode);

        if (film != null) {
            trackMovieDetailSucceeded(filmCode, source);

            showMovieDetails(film);
        } else {
            showLoadingDialog(R.string.RetrievingFilms);

            // The always callback hides the dialog on success and failure alike; a failed load or
            // a film still missing afterwards falls back to the source's message with
            // messageFailed true, so launch success is not tracked.
            mFilmService.getFilms()
                    .always(new AlwaysCallback<List<Film>, VolleyError>() {
                        @Override
                        public void onAlways(Promise.State state, List<Film> resolved, VolleyError rejected) {
                            hideLoadingDialog();
                        }
                    })
                    .then(new DoneCallback<List<Film>>() {
                        @Override
                        public void onDone(List<Film> result) {
                            // The refreshed cache is queried again by code rather than scanning
                            // the returned list.
                            Film film = mFilmService.getFilmForHoCode(filmCode);

                            if (film != null) {
                                trackMovieDetailSucceeded(filmCode, source);

                                showMovieDetails(film);
                            } else {
                                trackMovieDetailFailed(filmCode, source);

                                showLoyaltyMessageDetails(source.messageId, source, true);
                            }
                        }
                    })
                    .fail(new FailCallback<VolleyError>() {
                        @Override
                        public void onFail(VolleyError result) {
                            trackMovieDetailFailed(filmCode, source);

                            showLoyaltyMessageDetails(source.messageId, source, true);
                        }
                    });
        }
    }

    /**
     * The ticketing wizard is keyed by the film's id, not its code.
     */
    final void showMovieDetails(Film film) {
        navigationController.showTicketingWizardWithFilmId(film.getId());
    }

    @Override
    public void showRecognitionDetails(String recognitionId, TrackingSource trackingSource) {
        final ProductAvailability productAvailability = mLoyaltyService.getLoyaltyMemberItemForId(recognitionId);

        if (productAvailability != null) {
            showRecognitionDetails(productAvailability);

            trackRecognitionSucceeded(recognitionId, trackingSource);
        } else {
            // Pending state read later by onLoyaltyMemberItemsUpdated or
            // onLoyaltyMemberItemsUpdateFailed.
            mRecognitionId = recognitionId;
            mSelectedMessageId = trackingSource.messageId;

            mTrackingSource = trackingSource;

            if (mLoyaltyService.isMemberLoggedIn()) {
                // A started or already running reload shows the dialog and waits for the
                // notification; if no reload could start, the failure path runs at once.
                if (startReloadingLoyaltyDetails()) {
                    showLoadingDialog(R.string.RetrievingRewards);
                } else {
                    onLoyaltyMemberItemsUpdateFailed();
                }
            } else {
                // Marks the login as ours so that onLoginComplete resumes the lookup, while task
                // notifications are ignored until then.
                mLoginComponentShowing = true;
                navigationController.showLogin(0);
            }
        }
    }

    private void showRecognitionDetails(ProductAvailability productAvailability) {
        mLoyaltyRewardsController.showRewardDetails(productAvailability);
    }

    /**
     * Does nothing unless a reward is pending. It hides the dialog, then shows the reward or
     * tracks a failure and falls back to the stored message.
     */
    private void onLoyaltyMemberItemsUpdated() {
        if (mRecognitionId != null) {
            hideLoadingDialog();

            ProductAvailability productAvailability = mLoyaltyService.getLoyaltyMemberItemForId(mRecognitionId);

            if (productAvailability != null) {
                showRecognitionDetails(productAvailability);

                trackRecognitionSucceeded(mRecognitionId, mTrackingSource);

                // Cleared so that the onLoyaltyMemberMessagesUpdated call which follows in both
                // event handlers does not also open the message.
                mSelectedMessageId = null;
                mTrackingSource = null;
            } else {
                trackRecognitionFailed(mRecognitionId, mTrackingSource);

                showLoyaltyMessageDetails(mSelectedMessageId, mTrackingSource, true);
            }

            // Cleared in both branches so the same reward is not handled twice.
            mRecognitionId = null;
        }
    }

    /**
     * Failure counterpart: tracks the reward as failed, hides the dialog and falls back to the
     * stored message.
     */
    private void onLoyaltyMemberItemsUpdateFailed() {
        if (mRecognitionId != null) {
            trackRecognitionFailed(mRecognitionId, mTrackingSource);

            mRecognitionId = null;

            hideLoadingDialog();

            showLoyaltyMessageDetails(mSelectedMessageId, mTrackingSource, true);
        }
    }

    @Override
    public void showUrlContent(String url, TrackingSource trackingSource) {
        // A null url or one that does not match the WEB_URL pattern shows an alert, falls back to
        // the source's message and tracks an error carrying the rejected url.
        if (url != null && Patterns.WEB_URL.matcher(url).matches()) {
            navigationController.showDestinationWebPage(url, trackingSource);
        } else {
            navigationController.showCroutonAlert(R.string.alert_loyalty_external_url_invalid);

            showLoyaltyMessageDetails(trackingSource.messageId, trackingSource, true);

            mTrackingService.trackError(trackingSource, "url", url);
        }
    }

    @Override
    public void showMovieList(TrackingSource trackingSource) {
        // Only the source is kept; the outcome is tracked when the movie list load notification
        // arrives.
        mSelectedMessageId = null;

        mTrackingSource = trackingSource;

        mMovieListLoading = true;

        navigationController.showMovieList();
    }

    @Subscribe
    public void onMovieListLoadNotification(MovieListLoadNotification movieListLoadNotification) {
        // Notifications that do not follow a showMovieList call are ignored; flag and source are
        // reset after the first one is handled.
        if (mMovieListLoading) {
            if (mTrackingSource != null) {
                if (movieListLoadNotification.success) {
                    trackMovieListSucceeded(mTrackingSource);
                } else {
                    trackMovieListFailed(mTrackingSource);
                }
            }

            mMovieListLoading = false;

            mSelectedMessageId = null;

            mTrackingSource = null;
        }
    }

    @Override
    public void showBookingDetails(final String vistaBookingId, final TrackingSource source) {
        // Same pattern as showMovieDetails: cache first, otherwise reload bookings behind a dialog
        // and check the cache again.
        if (mBookingService.getBookingDetailsForId(vistaBookingId) != null) {
            trackBookingDetailsSucceeded(vistaBookingId, source);

            navigationController.showBookingDetails(vistaBookingId);
        } else {
            showLoadingDialog(R.string.RetrievingBookings);

            mBookingService.getBookings(false)
                    .always(new AlwaysCallback<List<Booking>, DataLoadError<List<Booking>>>() {
                        @Override
                        public void onAlways(Promise.State state, List<Booking> resolved, DataLoadError<List<Booking>> rejected) {
                            hideLoadingDialog();
                        }
                    })
                    .then(new DoneCallback<List<Booking>>() {
                        @Override
                        public void onDone(List<Booking> result) {
                            // The id is looked up in the refreshed cache, not in the returned
                            // list.
                            if (mBookingService.getBookingDetailsForId(vistaBookingId) != null) {
                                trackBookingDetailsSucceeded(vistaBookingId, source);

                                navigationController.showBookingDetails(vistaBookingId);
                            } else {
                                trackBookingDetailsFailed(vistaBookingId, source);

                                showLoyaltyMessageDetails(source.messageId, source, true);
                            }
                        }
                    })
                    .fail(new FailCallback<DataLoadError<List<Booking>>>() {
                        @Override
                        public void onFail(DataLoadError<List<Booking>> result) {
                            showLoyaltyMessageDetails(source.messageId, source, true);

                            trackBookingDetailsFailed(vistaBookingId, source);
                        }
                    });
        }
    }

    @Override
    public void showLoyaltyMessageDetails(String messageId, TrackingSource trackingSource) {
        // A direct open, so launch success is tracked.
        showLoyaltyMessageDetails(messageId, trackingSource, false);
    }

    @Override
    public void showLoyaltyMessageDetails(String messageId, TrackingSource trackingSource, boolean messageFailed) {
        // messageFailed true marks a fallback from a destination already tracked as an error, so
        // no launch success is recorded.
        if (!messageFailed) {
            trackLaunchAppSucceeded(trackingSource);
        }

        MemberMessage memberMessage = mLoyaltyService.getLoyaltyMessageForId(messageId);

        // A found message opens the response chooser and clears the pending state; otherwise the
        // id and source are stored and a reload or login is started.
        if (memberMessage != null) {
            mLoyaltyMessageController.showResponseChooser(memberMessage, trackingSource);

            mSelectedMessageId = null;
            mTrackingSource = null;
        } else {
            mSelectedMessageId = messageId;
            mTrackingSource = trackingSource;

            if (mLoyaltyService.isMemberLoggedIn()) {
                reloadLoyaltyDetails();
            } else {
                mLoginComponentShowing = true;
                navigationController.showLogin(0);
            }
        }
    }

    /**
     * Shows the dialog while a reload is under way; if none could start, the failure handler runs
     * immediately with the just stored message id.
     */
    private void reloadLoyaltyDetails() {
        if (startReloadingLoyaltyDetails()) {
            showLoadingDialog(R.string.LoadingLoyaltyReloadMessage);
        } else {
            onLoyaltyMemberMessagesUpdateFailed();
        }
    }

    /**
     * Runs only while a message is pending; it shows the chooser or an alert plus a tracked
     * failure, and clears the pending id and source in both cases.
     */
    private void onLoyaltyMemberMessagesUpdated() {
        if (mSelectedMessageId != null) {
            hideLoadingDialog();

            MemberMessage memberMessage = mLoyaltyService.getLoyaltyMessageForId(mSelectedMessageId);

            if (memberMessage != null) {
                mLoyaltyMessageController.showResponseChooser(memberMessage, mTrackingSource);
            } else {
                navigationController.showCroutonAlert(R.string.alert_target_message_not_found);

                mTrackingService.trackMessageFailed(mSelectedMessageId, mTrackingSource);
            }

            mSelectedMessageId = null;
            mTrackingSource = null;
        }
    }

    /**
     * Same guard as above; on failure the message is reported as not found.
     */
    private void onLoyaltyMemberMessagesUpdateFailed() {
        if (mSelectedMessageId != null) {
            hideLoadingDialog();

            navigationController.showCroutonAlert(R.string.alert_target_message_not_found);

            mTrackingService.trackMessageFailed(mSelectedMessageId, mTrackingSource);

            mSelectedMessageId = null;
            mTrackingSource = null;
        }
    }

    @Subscribe
    public void onLoginLoyaltyMemberNotification(LoginLoyaltyMemberNotification loginLoyaltyMemberNotification) {
        // During a login this controller opened, onLoginComplete resumes the work instead, so the
        // task notification is skipped.
        if (!mLoginComponentShowing) {
            switch (loginLoyaltyMemberNotification.getState().state) {
                case Finished:
                    // Items are handled before messages, as in onLoginComplete: a reward lookup
                    // keeps its message pending only as the fallback for a reward not found.
                    onLoyaltyMemberItemsUpdated();

                    onLoyaltyMemberMessagesUpdated();

                    break;
                case FailedNetworkError:
                case FailedServerError:
                case FailedBadData:
                    onLoyaltyMemberItemsUpdateFailed();

                    onLoyaltyMemberMessagesUpdateFailed();

                    break;
                // Any other task state leaves the pending lookups untouched.
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onLoginComplete(LoginCompletedEvent loginCompletedEvent) {
        if (mLoginComponentShowing) {
            // Login success resumes whichever message or reward lookup was waiting. Each handler
            // returns early when it has nothing pending. Items come first, as a reward lookup
            // keeps its message pending only as the fallback for a reward not found.
            onLoyaltyMemberItemsUpdated();

            onLoyaltyMemberMessagesUpdated();

            // Reset after resuming so later logins by the user do not replay lookups.
            mLoginComponentShowing = false;
        }
    }

    @Subscribe
    public void onLoginStateChangedEvent(LoginStateChangedEvent loginStateChangedEvent) {
        // The login screen we opened ended with no member logged in, so the pending target is
        // dropped rather than resumed later.
        if (mLoginComponentShowing && loginStateChangedEvent.getNewState().equals(LoginState.NOT_LOGGED_IN)) {
            clearState();
        }
    }

    /**
     * mMovieListLoading is not reset here; the movie list notification clears it.
     */
    private void clearState() {
        mTrackingSource = null;

        mRecognitionId = null;

        mFilmCode = null;

        mLoginComponentShowing = false;

        mSelectedMessageId = null;
    }

    enum FlowState {
        IDLE,
        UPDATING_RECOGNITIONS,
        UPDATING_MOVIES_FOR_SPECIFIC_MOVIES,
        UPDATING_MOVIES_FOR_MOVIE_LIST,
        UPDATING_MESSAGES
    }

    /**
     * Checks in priority order: reward, film code, movie list, message. For example, a pending
     * reward with a fallback message id set returns UPDATING_RECOGNITIONS.
     */
    public FlowState getFlowState() {
        if (mRecognitionId != null) {
            return FlowState.UPDATING_RECOGNITIONS;
        } else if (mFilmCode != null) {
            return FlowState.UPDATING_MOVIES_FOR_SPECIFIC_MOVIES;
        } else if (mMovieListLoading) {
            return FlowState.UPDATING_MOVIES_FOR_MOVIE_LIST;
        } else if (mSelectedMessageId != null) {
            return FlowState.UPDATING_MESSAGES;
        }

        return FlowState.IDLE;
    }

    // An already running login task counts as a reload in progress
    private boolean startReloadingLoyaltyDetails() {
        // The || short-circuits, so no second reload is requested while the task runs; false means
        // no reload is under way.
        return mServiceTaskManager.taskIsRunning(LoginLoyaltyMemberNotification.class) || mLoyaltyService.reloadLoyaltyDetails();
    }

    protected abstract String getSource();

    /**
     * Dialog text comes from a string resource id, such as R.string.RetrievingFilms.
     */
    private void showLoadingDialog(int loadingStringResId) {
        navigationController.showProgressDialog(loadingStringResId);
    }

    final void hideLoadingDialog() {
        navigationController.hideProgressDialog();
    }

    /**
     * Each tracking helper passes a fixed kind label, plus the target id or null, to the tracking
     * service.
     */
    private void trackLaunchAppSucceeded(TrackingSource trackingSource) {
        mTrackingService.trackSuccess(trackingSource, "launch", null);
    }

    private void trackMovieListSucceeded(TrackingSource trackingSource) {
        mTrackingService.trackSuccess(trackingSource, "movieList", null);
    }

    private void trackMovieListFailed(TrackingSource trackingSource) {
        mTrackingService.trackError(trackingSource, "movieList", null);
    }

    final void trackMovieDetailSucceeded(String movieHoCode, TrackingSource trackingSource) {
        mTrackingService.trackSuccess(trackingSource, "movie", movieHoCode);
    }

    /**
     * Error event for a film code that could not be shown, after a failed load or a film still
     * missing from the refreshed cache.
     */
    final void trackMovieDetailFailed(String movieHoCode, TrackingSource trackingSource) {
        mTrackingService.trackError(trackingSource, "movie", movieHoCode);
    }

    private void trackRecognitionSucceeded(String recognitionId, TrackingSource trackingSource) {
        mTrackingService.trackSuccess(trackingSource, "recognition", recognitionId);
    }

    private void trackRecognitionFailed(String recognitionId, TrackingSource trackingSource) {
        mTrackingService.trackError(trackingSource, "recognition", recognitionId);
    }

    final void trackBookingDetailsSucceeded(String vistaBookingId, TrackingSource trackingSource) {
        mTrackingService.trackSuccess(trackingSource, "booking", vistaBookingId);
    }

    final void trackBookingDetailsFailed(String vistaBookingId, TrackingSource trackingSource) {
        mTrackingService.trackError(trackingSource, "booking", vistaBookingId);
    }
}
