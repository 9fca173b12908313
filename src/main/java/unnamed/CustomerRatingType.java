/*
 * Plain model for a customer rating type: public fields for its ID, rating type and three nullable
 * flags, with a debug string built from them.
 */
package unnamed;

/**
 * Customer rating type model.
 */
public class CustomerRatingType {
    public static final String Uri = "CustomerRatingTypes";

    public String ID;

    public ProductType RatingType;

    public Boolean IsActive;

    public Boolean AllowScoreRating;

    public Boolean AllowComment;

    @Override
    public String toString() {
        // Null fields print as "null", and RatingType is printed inside quotes using its own
        // toString.
        return "CustomerRatingTypeModel{" +
                "ID='" + ID + '\'' +
                ", RatingType='" + RatingType + '\'' +
                ", IsActive=" + IsActive +
                ", AllowScoreRating=" + AllowScoreRating +
                ", AllowComment=" + AllowComment +
                '}';
    }
}
