/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView. Only the members the app
 * calls. There is no YouTube service here, so initialize reports SERVICE_MISSING to the listener's
 * onInitializationFailure at once, and the view stays empty.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // The developer key is ignored, and the failure arrives before initialize returns; the
        // real view first binds to the YouTube service and answers asynchronously.
        listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
    }
}
