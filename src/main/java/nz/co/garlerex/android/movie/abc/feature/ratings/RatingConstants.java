package nz.co.garlerex.android.movie.abc.feature.ratings;

/**
 * Limits that rating input is held to; the service answers them with fixed values.
 */
public interface RatingConstants {
    //The maximum score a user can give a movie
    int getMaxRatingScore();
    //The maximum length of text a user can write in a comment in their rating
    int getMaxRatingCommentLength();
}
