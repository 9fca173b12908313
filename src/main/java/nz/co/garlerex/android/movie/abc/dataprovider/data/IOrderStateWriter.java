package nz.co.garlerex.android.movie.abc.dataprovider.data;

import org.joda.time.DateTime;

/**
 * The subset of responsibilities that are common on order state write operations.
 */
public interface IOrderStateWriter {

    /**
     * Sets which day and time was selected by the user. 
     */
    public void setSelectedDate(DateTime dateTime);

    /**
     * Sets the booking id for completed booking.
     */
    public void setCompletedBookingId(String completedBookingId);

}
