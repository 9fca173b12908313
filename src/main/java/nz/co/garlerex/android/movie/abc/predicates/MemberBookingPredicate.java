/*
 * Accepts bookings that carry no loyalty member id, and those whose id equals the given member id;
 * other members' bookings are rejected.
 */
package nz.co.garlerex.android.movie.abc.predicates;

import nz.co.garlerex.android.movie.abc.models.Booking;

import com.google.common.base.Predicate;
import unnamed.StringUtils;

public class MemberBookingPredicate implements Predicate<Booking> {

    private final String memberId;

    public MemberBookingPredicate(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public boolean apply(Booking booking) {
        if(StringUtils.isEmpty(booking.loyaltyMemberId)) {
            return true;
        }
        // A null memberId rejects every booking that has an id.
        return booking.loyaltyMemberId.equals(memberId);
    }
}
