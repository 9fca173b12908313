/*
 * Contract for copying missing details or seats from a source booking to a target booking, each
 * returning a boolean.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.models.Booking;

public interface IBookingManipulationService {
    boolean tryCopyMissingInfo(Booking source, Booking target);
    boolean tryCopySeats(Booking source, Booking target, boolean seatsAlreadySelected);
}
