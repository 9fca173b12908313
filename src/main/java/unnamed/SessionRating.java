/*
 * Holds a rating for a visit, keyed by loyalty cinema id, transaction number, session time and
 * rating type, along with a score and a comment. isValid gates getIdentifier, which builds an
 * ExperienceRatingIdentifier from the four keys only for valid ratings. hasTheSameKeysAs compares
 * just those keys, while equals and hashCode also cover score and comment, so two ratings of the
 * same visit with different scores share keys but are not equal.
 */
package unnamed;

import nz.co.garlerex.android.framework.model.ExperienceRatingIdentifier;
import org.joda.time.DateTime;

public class SessionRating {

    public ProductType RatingType;
    public Integer Score;
    public Integer LoyaltyCinemaId;
    public Integer CinemaTransactionNumber;
    public DateTime SessionTime;
    public String Comment;

    //regular constructor
    public SessionRating() {
    }

    //main constructor
    public SessionRating(Integer loyaltyCinemaID, Integer cinemaTransactionNumber, String Comment, Integer score, DateTime sessionTime, ProductType ratingType) {
        this.LoyaltyCinemaId = loyaltyCinemaID;
        this.CinemaTransactionNumber = cinemaTransactionNumber;
        this.Comment = Comment;
        this.Score = score;
        this.SessionTime = sessionTime;
        this.RatingType = ratingType;
    }

    /*
    * checks if the instance of the class is valid or not
    * */
    public boolean isValid() {
        // All four keys must be present; score and comment are not needed for validity.
        boolean validKeys = (LoyaltyCinemaId != null && CinemaTransactionNumber != null
                && SessionTime != null && RatingType != null);

        // Beyond being non-null, only Experience and Food ratings pass, so any other ProductType
        // makes the rating invalid.
        boolean validType = (RatingType != null);
        if (RatingType != null) {
            validType = validType && (RatingType.equals(ProductType.Experience)
                    || RatingType.equals(ProductType.Food));
        }

        return validKeys && validType;
    }

    /**
     * Returns null both when isValid fails and when the identifier constructor rejects the keys; a
     * rejection is logged, not rethrown, so callers see only the null.
     */
    public ExperienceRatingIdentifier getIdentifier() {
        ExperienceRatingIdentifier experienceRatingIdentifier = null;
        if (isValid()) {
            try {
                experienceRatingIdentifier = new ExperienceRatingIdentifier(
                        LoyaltyCinemaId,
                        CinemaTransactionNumber,
                        SessionTime,
                        RatingType);
            } catch (ExperienceRatingIdentifier.ExperienceRatingIdentifierInvalidException e) {
                ErrorLogger.log(e);
            }
        }
        return experienceRatingIdentifier;
    }

    /**
     * Compares the key values of the the session rating with this session rating
     *
     * @param other other session rating to be compared
     * @return true if the other session rating has the same values
     */
    public boolean hasTheSameKeysAs(SessionRating other) {
        // The same object, or null on one side, is settled before any field is read, so a null
        // argument returns false rather than throwing.
        if (this == other) return true;
        if (other == null) return false;

        if (LoyaltyCinemaId != null ? !LoyaltyCinemaId.equals(other.LoyaltyCinemaId) : other.LoyaltyCinemaId != null)
            return false;
        if (CinemaTransactionNumber != null ? !CinemaTransactionNumber.equals(other.CinemaTransactionNumber) : other.CinemaTransactionNumber != null)
            return false;
        if (SessionTime != null ? !SessionTime.equals(other.SessionTime) : other.SessionTime != null)
            return false;
        // Comment and Score are not compared, so ratings that differ only in those still count as
        // having the same keys.
        return !(RatingType != other.RatingType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SessionRating that = (SessionRating) o;

        if (LoyaltyCinemaId != null ? !LoyaltyCinemaId.equals(that.LoyaltyCinemaId) : that.LoyaltyCinemaId != null)
            return false;
        if (CinemaTransactionNumber != null ? !CinemaTransactionNumber.equals(that.CinemaTransactionNumber) : that.CinemaTransactionNumber != null)
            return false;
        if (Comment != null ? !Comment.equals(that.Comment) : that.Comment != null) return false;
        if (Score != null ? !Score.equals(that.Score) : that.Score != null) return false;
        if (SessionTime != null ? !SessionTime.equals(that.SessionTime) : that.SessionTime != null)
            return false;
        return !(RatingType != that.RatingType);

    }

    @Override
    public int hashCode() {
        int result = LoyaltyCinemaId != null ? LoyaltyCinemaId.hashCode() : 0;
        result = 31 * result + (CinemaTransactionNumber != null ? CinemaTransactionNumber.hashCode() : 0);
        result = 31 * result + (Comment != null ? Comment.hashCode() : 0);
        result = 31 * result + (Score != null ? Score.hashCode() : 0);
        result = 31 * result + (SessionTime != null ? SessionTime.hashCode() : 0);
        // The hash covers the same six fields as equals, so equal ratings hash alike.
        result = 31 * result + (RatingType != null ? RatingType.hashCode() : 0);
        return result;
    }
}
