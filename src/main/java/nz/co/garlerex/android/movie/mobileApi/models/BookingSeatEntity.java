/*
 * A seat's row and number as text, read-only after parsing.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

/**
 * A seat of a booked session.
 */
public class BookingSeatEntity {
    private String row;
    private String number;
    /**
     * Three states: true, false, or null when the response leaves it out.
     */
    private Boolean isDeliverable;

    public String getRow() {
        return row;
    }

    public String getNumber() {
        return number;
    }

    public Boolean getIsDeliverable() {
        return isDeliverable;
    }
}
