/*
 * Mutable app-side film record: plain getters and setters, three nested value types for ratings,
 * trailer likes and per-cinema attributes, and value equality across all fields. Arrays and nested
 * objects are stored by reference as given, so changes made through a caller's array show up in
 * this film and in its equality. getFilmIdentifier builds a fresh key from hoCode and hopk on each
 * call.
 */
package nz.co.garlerex.android.movie.abc.models;

import org.joda.time.DateTime;

import java.util.Arrays;

import unnamed.FilmKey;

/**
 * App model of one film, filled from the mobile API film (MappingServiceImpl.mapFilm) or, with
 * only its ids, title, rating and run time, from a booked session. Equality covers the fields
 * below, the arrays by content.
 */
public class Film {

    private String id;
    private String hoCode;
    /**
     * Together with hoCode, one of the two parts of the key getFilmIdentifier builds; both also
     * feed hashCode.
     */
    private String hopk;
    private String title;
    private String rating;
    /**
     * Boxed, so an unknown run time stays null instead of reading as 0.
     */
    private Integer runTime;
    /**
     * Joda DateTime equality also compares chronology and zone, so the same instant held in two
     * zones makes films unequal.
     */
    private DateTime openingDate;
    private DateTime advanceBookingDate;
    private String genreName;
    private String[] directors;
    private String[] actors;
    private String synopsis;
    private String trailerUrl;
    private String twitterTag;
    private String websiteUrl;
    private String[] cinemaIds;
    private Integer displaySequence;
    private RatingStatistics customerRating;
    private LikeStatistics customerTrailerRating;
    private CinemaAttributeLink[] cinemaAttributeLinks;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHoCode() {
        return hoCode;
    }

    public void setHoCode(String hoCode) {
        this.hoCode = hoCode;
    }

    public String getHopk() {
        return hopk;
    }

    public void setHopk(String hopk) {
        this.hopk = hopk;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public Integer getRunTime() {
        return runTime;
    }

    public void setRunTime(Integer runTime) {
        this.runTime = runTime;
    }

    public DateTime getOpeningDate() {
        return openingDate;
    }

    public void setOpeningDate(DateTime openingDate) {
        this.openingDate = openingDate;
    }

    public DateTime getAdvanceBookingDate() {
        return advanceBookingDate;
    }

    public void setAdvanceBookingDate(DateTime advanceBookingDate) {
        this.advanceBookingDate = advanceBookingDate;
    }

    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public String[] getDirectors() {
        return directors;
    }

    public void setDirectors(String[] directors) {
        // The array is kept as given, not copied, so later writes to it change this film and its
        // equality.
        this.directors = directors;
    }

    public String[] getActors() {
        return actors;
    }

    public void setActors(String[] actors) {
        this.actors = actors;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public String getTwitterTag() {
        return twitterTag;
    }

    public void setTwitterTag(String twitterTag) {
        this.twitterTag = twitterTag;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this film.
     */
    public String[] getCinemaIds() {
        return cinemaIds;
    }

    public void setCinemaIds(String[] cinemaIds) {
        this.cinemaIds = cinemaIds;
    }

    public Integer getDisplaySequence() {
        return displaySequence;
    }

    public void setDisplaySequence(Integer displaySequence) {
        this.displaySequence = displaySequence;
    }

    public RatingStatistics getCustomerRating() {
        return customerRating;
    }

    public void setCustomerRating(RatingStatistics customerRating) {
        this.customerRating = customerRating;
    }

    public LikeStatistics getCustomerTrailerRating() {
        return customerTrailerRating;
    }

    public void setCustomerTrailerRating(LikeStatistics customerTrailerRating) {
        this.customerTrailerRating = customerTrailerRating;
    }

    public CinemaAttributeLink[] getCinemaAttributeLinks() {
        return cinemaAttributeLinks;
    }

    public void setCinemaAttributeLinks(CinemaAttributeLink[] cinemaAttributeLinks) {
        this.cinemaAttributeLinks = cinemaAttributeLinks;
    }

    /**
     * The key the rating services use for this film: its head office code and primary key.
     */
    public FilmKey getFilmIdentifier() {
        // A new FilmKey is built on every call from the current hoCode and hopk, nulls included,
        // so two calls give distinct objects.
        return new FilmKey(hoCode, hopk);
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut; the instanceof test below also rejects null, so equals(null) is
        // false.
        if (this == o) {
            return true;
        }
        if (!(o instanceof Film)) {
            return false;
        }
        Film other = (Film) o;
        // Nested statistics compare through their own equals, and Arrays.equals on
        // cinemaAttributeLinks calls CinemaAttributeLink.equals on each pair, so two films mapped
        // separately from the same data are equal. Array order counts, so the same actors listed
        // in another order make the films unequal.
        return eq(id, other.id)
                && eq(hoCode, other.hoCode)
                && eq(hopk, other.hopk)
                && eq(title, other.title)
                && eq(rating, other.rating)
                && eq(runTime, other.runTime)
                && eq(openingDate, other.openingDate)
                && eq(advanceBookingDate, other.advanceBookingDate)
                && eq(genreName, other.genreName)
                && Arrays.equals(directors, other.directors)
                && Arrays.equals(actors, other.actors)
                && eq(synopsis, other.synopsis)
                && eq(trailerUrl, other.trailerUrl)
                && eq(twitterTag, other.twitterTag)
                && eq(websiteUrl, other.websiteUrl)
                && Arrays.equals(cinemaIds, other.cinemaIds)
                && eq(displaySequence, other.displaySequence)
                && eq(customerRating, other.customerRating)
                && eq(customerTrailerRating, other.customerTrailerRating)
                && Arrays.equals(cinemaAttributeLinks, other.cinemaAttributeLinks);
    }

    @Override
    public int hashCode() {
        // Only id, hoCode, hopk and title feed the hash; all four are compared in equals, so equal
        // films always hash alike. Changing any of them while the film is a key of a hash map or
        // set strands it under its old hash.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (hoCode != null ? hoCode.hashCode() : 0);
        result = 31 * result + (hopk != null ? hopk.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    private static boolean eq(Object a, Object b) {
        // Null-safe comparison: two nulls are equal, and null against a value is not.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Customer rating of a film: how many ratings, and their average (null when not given).
     */
    public static class RatingStatistics {
        /**
         * Primitive, so a statistics object with no count set reads 0.
         */
        private int count;
        private Float value;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public Float getValue() {
            return value;
        }

        public void setValue(Float value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RatingStatistics)) {
                return false;
            }
            RatingStatistics other = (RatingStatistics) o;
            // Float.equals compares bit patterns, so two NaN values are equal here while 0.0f and
            // -0.0f are not.
            return count == other.count && eq(value, other.value);
        }

        @Override
        public int hashCode() {
            // Worked: count 3 and value null give 31 * 3 + 0 = 93.
            return 31 * count + (value != null ? value.hashCode() : 0);
        }
    }

    /**
     * Trailer likes and views.
     */
    public static class LikeStatistics {
        /**
         * Primitive counts, 0 until set.
         */
        private int likes;
        private int views;

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof LikeStatistics)) {
                return false;
            }
            LikeStatistics other = (LikeStatistics) o;
            return likes == other.likes && views == other.views;
        }

        @Override
        public int hashCode() {
            // Worked: 2 likes and 5 views hash to 31 * 2 + 5 = 67; swapping them gives 31 * 5 + 2
            // = 157, so order matters.
            return 31 * likes + views;
        }
    }

    /**
     * The attributes (short names) the film has at one cinema.
     */
    public static class CinemaAttributeLink {
        private String cinemaId;
        /**
         * Kept as given, so edits to the caller's array change this link's equality and hash.
         */
        private String[] attributeShortNames;

        public String getCinemaId() {
            return cinemaId;
        }

        public void setCinemaId(String cinemaId) {
            this.cinemaId = cinemaId;
        }

        public String[] getAttributeShortNames() {
            return attributeShortNames;
        }

        public void setAttributeShortNames(String[] attributeShortNames) {
            this.attributeShortNames = attributeShortNames;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CinemaAttributeLink)) {
                return false;
            }
            CinemaAttributeLink other = (CinemaAttributeLink) o;
            // Short names compare by content and in order, so the same names in another order make
            // the links unequal.
            return eq(cinemaId, other.cinemaId) && Arrays.equals(attributeShortNames, other.attributeShortNames);
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode hashes by content, matching the content comparison in equals, and
            // gives 0 for a null array.
            return 31 * (cinemaId != null ? cinemaId.hashCode() : 0) + Arrays.hashCode(attributeShortNames);
        }
    }
}
