/*
 * Indexes genres by id in a map that the first setData creates; later setData calls add to it and
 * replace genres with the same id. Until then, hasData is false and getGenreById returns null.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.models.Genre;

/**
 * Represents genre information indexed by genre id
 */
public class GenreData {

    private Map<String, Genre> mData;

    public Genre getGenreById(String genreId) {
        return mData == null ? null : mData.get(genreId);
    }

    public void putGenre(Genre genre) {
        mData.put(genre.getId(),genre);
    }

    public void setData(List<Genre> genres) {
        if ( mData == null ) mData = new HashMap<String, Genre>();
        for (Genre genre : genres) {
            mData.put(genre.getId(), genre);
        }
    }

    public boolean hasData() {
        return mData != null;
    }

}
