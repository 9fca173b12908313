/*
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (YouTubeAndroidPlayerApi.jar,
 * a Google download with no registry). The base of activities that hold a YouTubePlayerView; the
 * app uses only plain Activity members of it.
 */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty body: the real base activity drives the lifecycle of the YouTubePlayerViews it holds.
 */
public class YouTubeBaseActivity extends Activity {
}
