/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer with the listener interfaces the app
 * implements. Only the members the app calls. The stand-in YouTubePlayerView never creates a
 * player, since there is no YouTube service here.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setFullscreen(boolean fullscreen);

    void setShowFullscreenButton(boolean show);

    void cueVideo(String videoId);

    void loadVideo(String videoId);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    /**
     * Three of the API's ErrorReason values; the real enum has more, such as NOT_PLAYABLE and
     * EMBEDDING_DISABLED.
     */
    enum ErrorReason {
        NETWORK_ERROR,
        INTERNAL_ERROR,
        UNKNOWN
    }
}
