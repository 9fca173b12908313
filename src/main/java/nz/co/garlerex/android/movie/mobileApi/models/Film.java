/*
 * A film record from the API, read-only after parsing, with nested rating statistics and the
 * per-cinema attribute links.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

import org.joda.time.DateTime;

/**
 * A film as the mobile API sends it (GET /films); MappingServiceImpl.mapFilm turns it into the app's
 * models.Film.
 */
public class Film {
    private String id;
    private String hoCode;
    private String hopk;
    private String title;
    private String rating;
    /**
     * Boxed, so an unknown run time is null rather than 0.
     */
    private Integer runTime;
    /**
     * Joda DateTimes; either can be null when the response omits it.
     */
    private DateTime openingDate;
    private DateTime advanceBookingDate;
    private String genreName;
    /**
     * Arrays stay null, not empty, when a key is absent; callers must check before iterating.
     */
    private String[] directors;
    private String[] actors;
    private String synopsis;
    private String trailerUrl;
    private String twitterTag;
    private String websiteUrl;
    /**
     * The ids of the cinemas showing the film; cinemaAttributeLinks below gives attributes per
     * cinema id.
     */
    private String[] cinemaIds;
    /**
     * Boxed, so a film with no sequence is null rather than 0.
     */
    private Integer displaySequence;
    private RatingStatistics customerRating;
    private LikeStatistics customerTrailerRating;
    private CinemaAttributeLink[] cinemaAttributeLinks;

    public String getId() {
        return id;
    }

    public String getHoCode() {
        return hoCode;
    }

    public String getHopk() {
        return hopk;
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

    public DateTime getOpeningDate() {
        return openingDate;
    }

    public DateTime getAdvanceBookingDate() {
        return advanceBookingDate;
    }

    public String getGenreName() {
        return genreName;
    }

    public String[] getDirectors() {
        return directors;
    }

    public String[] getActors() {
        return actors;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public String getTwitterTag() {
        return twitterTag;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String[] getCinemaIds() {
        return cinemaIds;
    }

    public Integer getDisplaySequence() {
        return displaySequence;
    }

    public RatingStatistics getCustomerRating() {
        return customerRating;
    }

    public LikeStatistics getCustomerTrailerRating() {
        return customerTrailerRating;
    }

    public CinemaAttributeLink[] getCinemaAttributeLinks() {
        return cinemaAttributeLinks;
    }
}
