package unnamed;

/**
 * Provides a representation of a user's review sentiment.
 */
public enum ReviewRating {
    /**
     * NONE stands for no rating given, distinct from a dislike.
     */
    LIKE,
    DISLIKE,
    NONE
}
