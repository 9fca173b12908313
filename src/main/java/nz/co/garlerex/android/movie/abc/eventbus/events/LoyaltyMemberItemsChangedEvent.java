/*
 * Wraps the updated SessionItemLists for the loyalty member so subscribers receive the new data
 * with the event.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

import unnamed.SessionItemLists;

public class LoyaltyMemberItemsChangedEvent {

    public final SessionItemLists data;

    public LoyaltyMemberItemsChangedEvent(SessionItemLists data) {
        this.data = data;
    }

}
