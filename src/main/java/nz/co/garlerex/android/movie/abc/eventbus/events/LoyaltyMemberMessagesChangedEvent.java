/*
 * Carries the loyalty member's updated messages as a MemberMessage array, stored as passed in.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

import unnamed.MemberMessage;

public class LoyaltyMemberMessagesChangedEvent {

    public final MemberMessage[] data;

    public LoyaltyMemberMessagesChangedEvent(MemberMessage[] data) {
        this.data = data;
    }

}
