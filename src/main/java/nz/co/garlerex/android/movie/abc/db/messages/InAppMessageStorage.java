/*
 * Declares a persistent message store: callers save a list, later read back those not yet
 * dismissed, flag single messages as dismissed, and clear either everything or only dismissed
 * entries.
 */
package nz.co.garlerex.android.movie.abc.db.messages;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.InAppMessage;

/**
 * Keeps the in-app messages on the device between starts, with whether each was dismissed.
 */
public interface InAppMessageStorage {

    void store(List<InAppMessage> messages);

    /**
     * The stored messages that are still to be shown.
     */
    List<InAppMessage> load();

    void clear(boolean dismissedOnly);

    void markDismissed(InAppMessage message);
}
