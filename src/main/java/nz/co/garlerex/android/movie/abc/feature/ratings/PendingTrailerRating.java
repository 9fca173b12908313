/*
 * Holds one film's trailer like or dislike until it can be sent for a logged-in member.
 */
package nz.co.garlerex.android.movie.abc.feature.ratings;

import nz.co.garlerex.android.movie.abc.models.Film;

class PendingTrailerRating {
    Film film;
    boolean liked;

    public PendingTrailerRating(Film film, boolean liked) {
        this.film = film;
        this.liked = liked;
    }
}
