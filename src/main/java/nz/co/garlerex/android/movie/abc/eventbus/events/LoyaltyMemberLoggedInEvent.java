/*
 * Carries the MemberProfile of the loyalty member who logged in.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

import unnamed.MemberProfile;

public class LoyaltyMemberLoggedInEvent {

    public final MemberProfile member;

    public LoyaltyMemberLoggedInEvent(MemberProfile member) {
        this.member = member;
    }

}
