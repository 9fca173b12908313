package nz.co.garlerex.android.movie.abc.db.loyalty;

import java.util.Date;
import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Film;

import org.joda.time.DateTime;
import unnamed.FilmRating;
import unnamed.FilmReview;
import unnamed.MemberMessage;
import unnamed.MemberProfile;
import unnamed.SessionItemLists;

/**
 * Storage for the logged-in and the anonymous loyalty member: credentials, profiles, messages,
 * items, per-member login and update times, and film and trailer ratings.
 */
public interface LoyaltyMemberStorage {

    /**
     * Stores member credentials.
     */
    void storeCredentials(String memberId, String password);

    /**
     * @return loyalty member ID
     */
    String getLoyaltyMemberId();

    /**
     * @return the password for the currently logged in member
     */
    String getStoredPassword();

    /**
     * @return the unique user ID for registered members
     */
    String getStoredUserID();

    /**
     * Loyalty member profile
     */
    MemberProfile getLoyaltyMember();

    /**
     * Gets the anonymous member details.
     */
    MemberProfile getAnonymousLoyaltyMember();

    /**
     * Sets or updates the anonymous user details.
     */
    void setAnonymousLoyaltyMember(MemberProfile newProfile);

    /**
     * Updates the profile details with the new details associated with the profile.
     */
    void updateLoyaltyMember(MemberProfile newProfile);

    /**
     * Removes an anonymous user details from the storage.
     */
    void removeAnonymousLoyaltyMember();

    /**
     * Removes a loyalty member from the storage.
     */
    void removeLoyaltyMember();

    /**
     * Whether a loyalty member is logged in or not
     */
    boolean isMemberLoggedIn();

    /**
     * Messages for the logged-in member and the anonymous member are kept under separate methods.
     */
    void putLoyaltyMemberMessages(MemberMessage[] response);

    MemberMessage[] getLoyaltyMemberMessages();

    void putAnonymousMemberMessages(MemberMessage[] response);

    MemberMessage[] getAnonymousMemberMessages();

    SessionItemLists getLoyaltyMemberItems();

    void putLoyaltyMemberItems(SessionItemLists sessionItems);

    boolean memberLevelCanViewLoyaltyTickets();

    /**
     * Last login is a DateTimeValue, while last update uses java.util.Date. Both are keyed by
     * member id.
     */
    DateTime getLastLoginForMember(String memberId);

    void setLastLoginForMember(String memberId, DateTime lastLogin);

    void clearLastUpdateDateForMember(String memberId);

    Date getLastUpdateDateForMember(String memberId);

    void setLastUpdateDateForMemberId(String memberId);

    /**
     * Overload that takes an explicit time for the update date.
     */
    void setLastUpdateDateForMemberId(String memberId, Date now);

    String getStoredAnonymousMemberId();

    /**
     * Ratings for films and ratings for trailers are separate collections with separate types.
     */
    List<FilmRating> getFilmRatings();

    FilmRating getFilmRatingForFilm(Film film);

    void addOrUpdateFilmRatings(List<FilmRating> filmRatings);

    void addOrUpdateFilmRating(FilmRating filmRating);

    FilmReview getFilmTrailerRatingForFilm(Film film);

    List<FilmReview> getFilmTrailerRatings();

    void addOrUpdateFilmTrailerRating(FilmReview filmReview);

    void addOrUpdateFilmTrailerRatings(List<FilmReview> filmReviews);

    DateTime getLoyaltyDetailsLastUpdate();

}
