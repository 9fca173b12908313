/*
 * Holds one film score and comment rating until it can be sent for a logged-in member.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

import nz.co.garlerex.android.movie.abc.models.Film;

class PendingFilmRating {
    Film film;
    Integer score;
    String comment;

    public PendingFilmRating(Film film, Integer score, String comment) {
        this.film = film;
        this.score = score;
        this.comment = comment;
    }
}
