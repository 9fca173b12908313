/*
 * Read-only seat and session details of a booking's delivery, filled only by parsing.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import org.joda.time.DateTime;

/**
 * Where a booking's in-seat order is delivered: the session and the seat.
 */
public class BookingDeliveryInfoEntity {
    private String filmTitle;
    /**
     * A Joda DateTime, which carries its own zone offset.
     */
    private DateTime showtime;
    private String screen;
    /**
     * Area and row are display text; areaNumber, columnIndex and rowIndex below are numeric
     * positions.
     */
    private String area;
    private String row;
    private String seatNumber;
    /**
     * Boxed, so an absent value reads as null rather than 0.
     */
    private Integer areaNumber;
    private Integer columnIndex;
    private Integer rowIndex;

    public String getFilmTitle() {
        return filmTitle;
    }

    public DateTime getShowtime() {
        return showtime;
    }

    public String getScreen() {
        return screen;
    }

    public String getArea() {
        return area;
    }

    public String getRow() {
        return row;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public Integer getAreaNumber() {
        return areaNumber;
    }

    public Integer getColumnIndex() {
        return columnIndex;
    }

    public Integer getRowIndex() {
        return rowIndex;
    }
}
