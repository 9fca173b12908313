/*
 * The caller builds the FeedbackDismissedEvent, so it decides what the listeners are told about
 * the dismissal.
 */
package nz.co.garlerex.android.movie.abc.feature.feedback;

import nz.co.garlerex.android.movie.abc.eventbus.events.FeedbackDismissedEvent;

/**
 * Dismisses the feedback prompt and tells listeners that it was dismissed.
 */
public interface FeedbackEventManager {

    void dismissWithEvent(FeedbackDismissedEvent event);
}
