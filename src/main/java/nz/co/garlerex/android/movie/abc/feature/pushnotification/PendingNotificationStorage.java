package nz.co.garlerex.android.movie.abc.feature.pushnotification;

import java.util.Set;

/**
 * PendingNotificationStorage interface provides a facility to store and read notifications from and
 * to persistent storage.
 */
public interface PendingNotificationStorage {
    /**
     * Add notification item to storage.
     *
     * @param notification item that will be added to storage
     * @return true if {@code notification} was added to storage, else false
     */
    boolean addItem(PendingNotification notification);

    /**
     * Remove a notification item from storage.
     *
     * @param notificationId the ID of the item that will be removed from storage
     * @return true if the item was successfully removed from storage, else false
     */
    boolean remove(String notificationId);

    /**
     * Remove all notification items from storage.
     */
    void removeAll();

    /**
     * Get the number of items in the storage.
     *
     * @return the number of notification items in storage
     */
    int size();

    /**
     * Get all the notification items stored.
     *
     * @return a set of all notification items in storage
     */
    Set<PendingNotification> getAll();
}
