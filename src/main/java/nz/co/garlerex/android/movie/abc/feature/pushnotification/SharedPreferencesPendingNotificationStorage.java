/*
 * Keeps pending push notifications as PendingNotification entries in a dedicated shared
 * preferences file, with the base class doing the storage. This class adds a null check on insert
 * and removal by message id.
 */
package nz.co.garlerex.android.movie.abc.feature.pushnotification;

import android.content.Context;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.db.loyalty.SharedPreferencesStorageBase;

import javax.inject.Inject;

public class SharedPreferencesPendingNotificationStorage extends SharedPreferencesStorageBase<PendingNotification> implements PendingNotificationStorage {
    @Inject
    public SharedPreferencesPendingNotificationStorage(Context context) {
        super (context);
    }

    @Override
    public String storageKey() {
        return "PendingNotificationStorageKey";
    }

    @Override
    public String storageFileName() {
        return "nz.co.garlerex.android.movie.abc.db.loyalty.pendingnotificationstorage";
    }

    @Override
    public Class modelClass() {
        return PendingNotification.class;
    }

    @Override
    public boolean addItem(PendingNotification item) {
        // Entries need a messageId because remove compares on it; rejected items return false and
        // are not stored.
        if (item == null || item.messageId == null) {
            return false;
        }

        List<PendingNotification> items = new ArrayList<PendingNotification> ();
        items.add(item);
        this.addItems(items);
        return true;
    }

    @Override
    public boolean remove (final String loyaltyMessageId) {
        boolean isRemoved = false;
        Set<PendingNotification> currentItems = getAll();
        if (currentItems == null) {
            return isRemoved;
        }

        Collection<PendingNotification> newItems = Collections2
                .filter(currentItems, new Predicate<PendingNotification>() {

                    @Override
                    public boolean apply(PendingNotification item) {

                        if (!item.messageId.equals(loyaltyMessageId)) {
                            return true;
                        }

                        return false;
                    }
                });

        if (newItems.size() != currentItems.size()) {
            removeAll();
            addItems(new ArrayList<PendingNotification>(newItems));

            isRemoved = true;
        }

        return isRemoved;
    }
}
