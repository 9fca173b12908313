/*
 * Carries the MemberProfile of the loyalty member who logged out.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

import unnamed.MemberProfile;

public class LoyaltyMemberLoggedOutEvent {

    public final MemberProfile member;

    public LoyaltyMemberLoggedOutEvent(MemberProfile member) {
        this.member = member;
    }

}
