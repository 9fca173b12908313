/*
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult: why a player could
 * not be made. The stand-in YouTubePlayerView always answers SERVICE_MISSING.
 */
package com.google.android.youtube.player;

/**
 * Two of the real enum's values, and none of its methods such as isUserRecoverableError.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
