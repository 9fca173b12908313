/*
 * Holds the immutable row data for one film in the session list: its identifiers, CDN image,
 * title, rating, runtime, advance sales message and attribute-session groups. Rows sort by title
 * alone.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models;

import java.util.List;

import nz.co.garlerex.android.movie.abc.service.cdn.CdnUrl;

public class FilmRowModel implements Comparable<FilmRowModel> {
    private final String filmId;
    private final CdnUrl imageUrl;
    private final String filmTitle;
    private final String rating;
    private final Integer runtime;
    private final String advancedSalesMessage;
    /**
     * Stored as given and not sorted or copied here, so any order of the groups comes from the
     * caller.
     */
    private final List<AttrsSessionsModel> attrsSessionsModels;

    public FilmRowModel(String filmId, CdnUrl imageUrl, String filmTitle, String rating,
                        Integer runtime, String advancedSalesMessage, List<AttrsSessionsModel> attrsSessionsModels) {
        this.filmId = filmId;
        this.imageUrl = imageUrl;
        this.filmTitle = filmTitle;
        this.rating = rating;
        this.runtime = runtime;
        this.advancedSalesMessage = advancedSalesMessage;
        this.attrsSessionsModels = attrsSessionsModels;
    }

    public String getFilmId() {
        return filmId;
    }

    public CdnUrl getImageUrl() {
        return imageUrl;
    }

    public String getFilmTitle() {
        return filmTitle;
    }

    public String getRating() {
        return rating;
    }

    public Integer getRuntime() {
        return runtime;
    }

    public String getAdvancedSalesMessage() { return advancedSalesMessage; }

    /**
     * Returns a fixed single space, whatever the row holds.
     */
    public String getSeparator() {
        return " ";
    }

    public List<AttrsSessionsModel> getAttrsSessionsModels() {
        return attrsSessionsModels;
    }

    @Override
    public int compareTo(FilmRowModel another) {
        // Uses plain String.compareTo, so the order is case-sensitive by UTF-16 code unit. Both
        // titles must be non-null, or a NullPointerException is thrown.
        return this.filmTitle.compareTo(another.filmTitle);
    }
}
