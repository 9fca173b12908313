/*
 * Response to adding tickets: the updated booking order plus seat map data. The seat data comes as
 * raw strings with a length, or as a parsed Theatre layout.
 */
package nz.co.garlerex.android.framework.service.responses;

import nz.co.garlerex.android.framework.model.seating.Theatre;

import unnamed.BookingOrder;

public class AddTicketsResponse extends Response {
    public BookingOrder Order = null;
    public String SeatData = null;
    public int SeatDataLength;
    public String AreaSummaryData = null;
    /**
     * Seat counts start at -1 rather than 0, so a count that was never filled can be told apart
     * from zero.
     */
    public int AvailableSeats = -1;
    public int MaxSeatsPerRow = -1;
    public boolean SeatsNotAllocated;
    public Theatre SeatLayoutData;
}
