/*
 * Navigation targets reachable from a push or a message. Every method takes a TrackingSource, so
 * each navigation carries its origin, and one loyalty-message overload also controls back
 * navigation.
 */
package nz.co.garlerex.android.movie.abc.feature.pushnotification;

public interface TrackedDestinationController {
    void showMovieList(TrackingSource source);
    void showMovieDetails(String movieId, TrackingSource source);
    void showRecognitionDetails(String recognitionId, TrackingSource source);
    void showUrlContent(String url, TrackingSource source);
    void showLoyaltyMessageDetails (String messageId, TrackingSource source);
    void showLoyaltyMessageDetails (String messageId, TrackingSource source, boolean isBackEnabled);
    void showBookingDetails(String bookingNumber, TrackingSource source);
}
