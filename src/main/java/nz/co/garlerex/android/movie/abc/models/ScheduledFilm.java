/*
 * Holds one scheduled film's listing for a cinema: identifiers, titles, ratings, synopsis, dates,
 * run time, trailer link, display sequence, sale flags and its sessions. Each value is a private
 * field behind a plain getter and setter with no validation, conversion or derived logic. Dates
 * stay as raw strings, numbers default to 0, flags default to false, and references stay null
 * until set.
 */
package nz.co.garlerex.android.movie.abc.models;

public class ScheduledFilm {
    /**
     * ID and ScheduledFilmId are separate fields with separate accessors, and nothing here keeps
     * them in step.
     */
    private String ID;

    private String ScheduledFilmId;

    private String CinemaId;

    /**
     * False until set, as are the other boolean fields of this class.
     */
    private boolean HasFutureSessions;

    private String Title;

    /**
     * Each Alt field sits beside its base field with its own accessors. This class never chooses
     * between the two or falls back from one to the other.
     */
    private String TitleAlt;

    private String Rating;

    private String RatingAlt;

    private String RatingDescription;

    private String RatingDescriptionAlt;

    private String Synopsis;

    private String SynopsisAlt;

    /**
     * Kept as raw text: any string or null is accepted, so callers must parse and check the format
     * themselves.
     */
    private String OpeningDate;

    private String FilmHOPK;

    private String FilmHOCode;

    /**
     * A plain int that reads 0 when never set; no unit or range is enforced here.
     */
    private int RunTime;

    private String TrailerUrl;

    /**
     * Defaults to 0 when never set, and negative values are accepted as given.
     */
    private int DisplaySequence;

    private String TwitterTag;

    private boolean HasSessionsAvailable;

    private String CinemaName;

    private String CinemaNameAlt;

    private boolean AllowTicketSales;

    private boolean AdvertiseAdvanceBookingDate;

    /**
     * Raw text like OpeningDate, stored as given. It sits apart from AdvertiseAdvanceBookingDate,
     * and neither field affects the other.
     */
    private String AdvanceBookingDate;

    /**
     * Null until setSessions is called, so callers must handle a missing array as well as an empty
     * one.
     */
    private Session[] Sessions;

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        this.ID = id;
    }

    public String getScheduledFilmId() {
        return ScheduledFilmId;
    }

    public void setScheduledFilmId(String scheduledFilmId) {
        this.ScheduledFilmId = scheduledFilmId;
    }

    public String getCinemaId() {
        return CinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.CinemaId = cinemaId;
    }

    /**
     * Boolean getters keep the is-plus-field-name form, giving names such as isHasFutureSessions
     * and isHasSessionsAvailable.
     */
    public boolean isHasFutureSessions() {
        return HasFutureSessions;
    }

    public void setHasFutureSessions(boolean hasFutureSessions) {
        this.HasFutureSessions = hasFutureSessions;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getTitleAlt() {
        return TitleAlt;
    }

    public void setTitleAlt(String titleAlt) {
        this.TitleAlt = titleAlt;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        this.Rating = rating;
    }

    public String getRatingAlt() {
        return RatingAlt;
    }

    public void setRatingAlt(String ratingAlt) {
        this.RatingAlt = ratingAlt;
    }

    public String getRatingDescription() {
        return RatingDescription;
    }

    public void setRatingDescription(String ratingDescription) {
        this.RatingDescription = ratingDescription;
    }

    public String getRatingDescriptionAlt() {
        return RatingDescriptionAlt;
    }

    public void setRatingDescriptionAlt(String ratingDescriptionAlt) {
        this.RatingDescriptionAlt = ratingDescriptionAlt;
    }

    public String getSynopsis() {
        return Synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.Synopsis = synopsis;
    }

    public String getSynopsisAlt() {
        return SynopsisAlt;
    }

    public void setSynopsisAlt(String synopsisAlt) {
        this.SynopsisAlt = synopsisAlt;
    }

    public String getOpeningDate() {
        return OpeningDate;
    }

    public void setOpeningDate(String openingDate) {
        this.OpeningDate = openingDate;
    }

    public String getFilmHOPK() {
        return FilmHOPK;
    }

    public void setFilmHOPK(String filmHOPK) {
        this.FilmHOPK = filmHOPK;
    }

    public String getFilmHOCode() {
        return FilmHOCode;
    }

    public void setFilmHOCode(String filmHOCode) {
        this.FilmHOCode = filmHOCode;
    }

    public int getRunTime() {
        return RunTime;
    }

    public void setRunTime(int runTime) {
        this.RunTime = runTime;
    }

    public String getTrailerUrl() {
        return TrailerUrl;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.TrailerUrl = trailerUrl;
    }

    public int getDisplaySequence() {
        return DisplaySequence;
    }

    public void setDisplaySequence(int displaySequence) {
        this.DisplaySequence = displaySequence;
    }

    public String getTwitterTag() {
        return TwitterTag;
    }

    public void setTwitterTag(String twitterTag) {
        this.TwitterTag = twitterTag;
    }

    /**
     * Independent of HasFutureSessions; each flag holds only what was last set into it.
     */
    public boolean isHasSessionsAvailable() {
        return HasSessionsAvailable;
    }

    public void setHasSessionsAvailable(boolean hasSessionsAvailable) {
        HasSessionsAvailable = hasSessionsAvailable;
    }

    public String getCinemaName() {
        return CinemaName;
    }

    public void setCinemaName(String cinemaName) {
        CinemaName = cinemaName;
    }

    public String getCinemaNameAlt() {
        return CinemaNameAlt;
    }

    public void setCinemaNameAlt(String cinemaNameAlt) {
        CinemaNameAlt = cinemaNameAlt;
    }

    public boolean isAllowTicketSales() {
        return AllowTicketSales;
    }

    public void setAllowTicketSales(boolean allowTicketSales) {
        AllowTicketSales = allowTicketSales;
    }

    public boolean isAdvertiseAdvanceBookingDate() {
        return AdvertiseAdvanceBookingDate;
    }

    public void setAdvertiseAdvanceBookingDate(boolean advertiseAdvanceBookingDate) {
        AdvertiseAdvanceBookingDate = advertiseAdvanceBookingDate;
    }

    public String getAdvanceBookingDate() {
        return AdvanceBookingDate;
    }

    public void setAdvanceBookingDate(String advanceBookingDate) {
        AdvanceBookingDate = advanceBookingDate;
    }

    /**
     * Hands back the stored array itself, so writes into its slots change this film's sessions.
     */
    public Session[] getSessions() {
        return Sessions;
    }

    /**
     * Stores the caller's array without copying, so later edits to that array show through
     * getSessions.
     */
    public void setSessions(Session[] sessions) {
        this.Sessions = sessions;
    }
}
