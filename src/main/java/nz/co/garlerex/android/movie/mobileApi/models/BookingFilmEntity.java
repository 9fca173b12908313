/*
 * Film details nested in a booked session, read-only after parsing.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

/**
 * The film of a booked session, as much of it as the booking carries.
 */
public class BookingFilmEntity {
    private String filmId;
    private String filmHoCode;
    private String filmHopk;
    private String title;
    private String rating;
    /**
     * Boxed, so an unknown run time is null rather than 0.
     */
    private Integer runTime;

    public String getFilmId() {
        return filmId;
    }

    public String getFilmHoCode() {
        return filmHoCode;
    }

    public String getFilmHopk() {
        return filmHopk;
    }

    public String getTitle() {
        return title;
    }

    public String getRating() {
        return rating;
    }

    public Integer getRunTime() {
        return runTime;
    }
}
