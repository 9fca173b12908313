/*
 * Carries the MemberProfile whose push status changed; the field is public and not final.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

import unnamed.MemberProfile;

public class LoyaltyMemberPushStatusChangedEvent {

    public MemberProfile member;

    public LoyaltyMemberPushStatusChangedEvent(MemberProfile member) {
        this.member = member;
    }

}
