/*
 * Immutable holder of one film's display data for the details binding: id, title, director and
 * actor names, opening date, description, poster URL and the ratings model. Values are stored as
 * passed with no checks, so any may be null. The director and actor arrays are the caller's own
 * arrays rather than copies.
 */
package nz.co.garlerex.android.movie.abc.feature.filmdetails;

import nz.co.garlerex.android.movie.abc.feature.filmdetails.filmratings.FilmDetailsRatingsModel;
import nz.co.garlerex.android.movie.abc.service.cdn.CdnUrl;

public class FilmDetailsModel {

    private final String filmId;
    private final String title;
    private final String[] directors;
    private final String[] actors;
    private final String openingDate;
    private final String description;
    private final CdnUrl posterUrl;
    private final FilmDetailsRatingsModel rating;

    public FilmDetailsModel(String filmId, String title, String[] directors,
                            String[] actors, String openingDate,
                            String description, CdnUrl posterUrl, FilmDetailsRatingsModel rating) {
        this.filmId = filmId;
        this.title = title;
        this.directors = directors;
        this.actors = actors;
        this.openingDate = openingDate;
        this.description = description;
        this.posterUrl = posterUrl;
        this.rating = rating;
    }

    /**
     * Read by FilmDetailsView when a rating tap forwards the film id to the rating service.
     */
    public String getFilmId() {
        return filmId;
    }

    public String getTitle() {
        return title;
    }

    public String[] getDirectors() {
        return directors;
    }

    public String[] getActors() {
        return actors;
    }

    public String getOpeningDate() {
        return openingDate;
    }

    public String getDescription() {
        return description;
    }

    public CdnUrl getPosterUrl() {
        return posterUrl;
    }

    public FilmDetailsRatingsModel getRating() {
        return rating;
    }
}
