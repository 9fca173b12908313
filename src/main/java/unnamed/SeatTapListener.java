/*
 * Callback that receives the seat found under a tap.
 */
package unnamed;

public interface SeatTapListener
{

    void onSeatTap(Seat4 seatView);
}
