/*
 * Carries the loyalty member's updated MemberProfile.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

import unnamed.MemberProfile;

public class LoyaltyMemberUpdatedEvent {

    public final MemberProfile member;

    public LoyaltyMemberUpdatedEvent(MemberProfile member) {
        this.member = member;
    }

}
