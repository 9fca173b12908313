/*
 * Declares tracking for push-notification messages, identified by ID or by title and text plus a
 * TrackingSource, together with reminder and feedback flags, a count of successful purchases, and
 * retrying of failed items.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.feature.pushnotification.TrackingSource;

public interface TrackingService
{
    public void trackMessageOpened(String vistaID, TrackingSource source);

    public void trackMessageFailed(String vistaID, TrackingSource source);

    public void trackReceived(TrackingSource source, String messageTitle, String messageText);

    public void trackError(TrackingSource source, String messageTitle, String messageText);

    public void trackSuccess(TrackingSource source, String messageTitle, String messageText);

    public void setShouldShowReminder(boolean shouldShowReminder);

    public boolean shouldShowReminder();

    public void setShouldAskForFeedback(boolean shouldAskForFeedback);

    public boolean shouldAskForFeedback();

    int getPurchaseSuccesses();

    void retryFailedItems();

    void trackPurchaseSucceeded();
}
