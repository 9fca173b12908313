/*
 * A data-free event whose type alone marks that feedback was dismissed.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

public class FeedbackDismissedEvent {
    public FeedbackDismissedEvent() {
    }
}
