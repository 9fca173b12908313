/*
 * Plays one film's trailer full screen and asks the viewer to rate it. The film id comes in as an
 * intent extra and is resolved through the film service. The YouTube player is initialised with
 * the dev-settings API key and, once ready, loads the video id extracted from the trailer URL. A
 * pause or the end of playback leaves full screen and may raise the rating overlay. A new vote
 * records a pending trailer rating and hides the overlay; from a logged-out viewer it also shows
 * an alert and finishes the activity with SHOW_LOGIN.
 */
package nz.co.garlerex.android.movie.abc.feature.youtube;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayerView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.DevSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingDataService;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingSettingsService;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.utils.FilmUtils;

import com.google.inject.Inject;
import unnamed.Logger2;
import unnamed.ProductType;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public class YoutubeActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener,
        YouTubePlayer.PlaybackEventListener,
        YouTubePlayer.PlayerStateChangeListener,
        IRatingVoteActions,
        IRatingVoteCallbacks {

    /**
     * This is the request code used at launch; SHOW_LOGIN is set as the result code when a
     * logged-out viewer votes.
     */
    public static final int RATE_TRAILER_LOGIN_REQUEST_CODE = 0x387;
    public static final int SHOW_LOGIN = 0x64;

    private static final String EXTRA_FILM_ID = "EXTRA_FILM_ID";

    @Inject
    private DevSettings devSettings;

    private YouTubePlayer youTubePlayer;
    private RatingView ratingView;
    private Film film;
    /**
     * Set in onCreate and cleared the first time a logged-out vote finishes the activity, so the
     * alert, result and finish happen at most once.
     */
    private boolean isActive;

    @Inject
    private INavigationController navigationController;
    @Inject
    private FilmService filmService;
    @Inject
    private IRatingDataService ratingDataService;
    @Inject
    private LoyaltyService loyaltyService;
    @Inject
    private IRatingSettingsService ratingSettingsService;

    public static void startWithFilm(final Activity activity, final String filmId) {
        final Intent intent = new Intent(activity, YoutubeActivity.class);
        intent.putExtra(EXTRA_FILM_ID, filmId);
        // Started for a result so the launching activity can react to SHOW_LOGIN under this
        // request code.
        activity.startActivityForResult(intent, RATE_TRAILER_LOGIN_REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        // Injection must come before filmService and devSettings are used below.
        Injection.getInjector().injectMembers(this);

        final String filmId = getIntent().getStringExtra(EXTRA_FILM_ID);
        this.film = filmService.getFilmForId(filmId);

        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        ratingView = (RatingView) findViewById(R.id.trailerRatingFrame);
        // This activity is bound as the rating view's vote callback target.
        ratingView.bindVariables(this, film);

        // The player arrives later through onInitializationSuccess, which stores it in
        // youTubePlayer.
        youTubeView.initialize(devSettings.getYouTubeApiKey(), this);
        isActive = true;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        this.youTubePlayer = youTubePlayer;

        Logger2.log("onInitializationSuccess --> wasRestored(%b)", wasRestored);

        youTubePlayer.setPlayerStateChangeListener((YouTubePlayer.PlayerStateChangeListener) this);
        youTubePlayer.setPlaybackEventListener((YouTubePlayer.PlaybackEventListener) this);
        // Starts full screen with the button hidden; full screen is dropped only when a pause or
        // the end of playback reaches trailerFinishedOrPaused.
        youTubePlayer.setFullscreen(true);
        youTubePlayer.setShowFullscreenButton(false);

        String videoId = FilmUtils.extractIdFromYoutubeURL(this.film.getTrailerUrl());
        youTubePlayer.loadVideo(videoId);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
        Logger2.log("onInitializationFailure");
    }

    @Override
    public void onLoading() {
        Logger2.log("onLoading");
    }

    @Override
    public void onLoaded(String videoId) {
        Logger2.log("onLoading --> videoId(%s)", videoId);
    }

    @Override
    public void onAdStarted() {
        Logger2.log("onAdStarted");
    }

    @Override
    public void onVideoStarted() {
        Logger2.log("onVideoStarted");
    }

    @Override
    public void onVideoEnded() {
        Logger2.log("onVideoEnded");
        // Ending and pausing share one path that may offer the rating overlay.
        trailerFinishedOrPaused();
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        Logger2.log("onError --> errorReason.toString(): %s", errorReason.toString());
    }

    @Override
    public void showRateTrailerOverlay(boolean animated) {
        ratingView.showRateTrailerOverlay(animated);
    }

    @Override
    public void hideRateTrailerOverlay(boolean animated) {
        ratingView.hideRateTrailerOverlay(animated);
        // Full screen returns once the overlay closes, undoing trailerFinishedOrPaused.
        youTubePlayer.setFullscreen(true);
    }

    @Override
    public void onThumbsUp(Film film) {
        voteOnTrailer(film, true);
    }

    @Override
    public void onThumbsDown(Film film) {
        voteOnTrailer(film, false);
    }

    @Override
    public void onTrailerRatingOverlayBackgroundClick() {
        // Hide the overlay if the user clicks anywhere other than the rating buttons
        hideRateTrailerOverlay(true);
    }

    /**
     * Full screen is left even when the overlay is not shown, so a paused trailer stays windowed.
     */
    private void trailerFinishedOrPaused() {
        youTubePlayer.setFullscreen(false);
        // All three conditions must hold; for example, a film that already has a film rating gets
        // no trailer prompt.
        if (ratingSettingsService.isFeatureEnabled(ProductType.Trailer) &&
                !ratingDataService.haveTrailerRatingForFilm(film) &&
                !ratingDataService.haveFilmRatingForFilm(film)) {
            showRateTrailerOverlay(true);
        }
    }

    private void voteOnTrailer(Film film, boolean vote) {
        // Stores the vote only when none exists or it differs: a stored thumbs-up followed by
        // another thumbs-up writes nothing and just closes the overlay.
        if (!ratingDataService.haveTrailerRatingForFilm(film) ||
                ratingDataService.getTrailerRatingForFilm(film) != vote) {
            ratingDataService.addPendingTrailerRating(film, vote);

            // isActive stops a second vote, made before the activity is gone, from repeating the
            // alert and finish.
            if (!loyaltyService.isMemberLoggedIn() && isActive) {
                navigationController.showCroutonAlert(R.string.rating_message_trailer);
                setResult(SHOW_LOGIN);
                isActive = false;
                finish();
            }
        }
        // Runs in every case, including after finish, so the overlay closes with animation.
        hideRateTrailerOverlay(true);
    }

    @Override
    public void onPlaying() {
        Logger2.log("onPlaying");
    }

    @Override
    public void onPaused() {
        Logger2.log("onPaused");
        trailerFinishedOrPaused();
    }

    @Override
    public void onStopped() {
        Logger2.log("onStopped");
    }

    @Override
    public void onBuffering(boolean isBuffering) {
        Logger2.log("onBuffering --> isBuffering: %b", isBuffering);
    }

    @Override
    public void onSeekTo(int newPositionMillis) {
        Logger2.log("onSeekTo --> newPositionMillis: %d", newPositionMillis);
    }
}
