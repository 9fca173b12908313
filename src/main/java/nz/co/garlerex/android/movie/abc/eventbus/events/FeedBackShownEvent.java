/*
 * A data-free event whose type alone marks that feedback was shown.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

public class FeedBackShownEvent {
    public FeedBackShownEvent() {
    }
}
