package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.models.Film;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;
import unnamed.Logger2;

/**
 * Caches list of film data.
 */
public class FilmData implements VistaData<List<Film>> {

    private List<Film> data;

    /**
     * Index maps are cleared together with the list, so only films from the latest load are
     * reachable through the lookup methods.
     */
    private final SetMultimap<String, Film> multimapFromCinemaIdToFilms = HashMultimap.create();
    private final Map<String, Film> mapFromFilmHoCodeToFilm = new HashMap<String, Film>();
    private final Map<String, Film> mapFromFilmIdToFilm = new HashMap<String, Film>();

    /**
     * returns if there is Film data
     */
    public boolean hasData() {
        return this.data != null;
    }

    /**
     * returns the Film data
     */
    public List<Film> getData() throws NoDataAvailableException {

        if (!hasData()) {

            throw new NoDataAvailableException();
        }

        return this.data;
    }

    /**
     * Clears cached Film list from memory
     */
    public void clear() {

        Logger2.log("Clear film cache");
        data = null;
        multimapFromCinemaIdToFilms.clear();
        mapFromFilmHoCodeToFilm.clear();
        mapFromFilmIdToFilm.clear();
    }

    /**
     * Sets Film data object
     */
    public void setData(List<Film> data) {
        // Drops the list and the indexes before they are rebuilt below.
        clear();

        this.data = data;

        if (data != null) {

            for (Film f : data) {

                // Duplicate ids or head office codes keep the last film in the list.
                mapFromFilmIdToFilm.put(f.getId(), f);
                mapFromFilmHoCodeToFilm.put(f.getHoCode(), f);

                String[] cinemaIds = f.getCinemaIds();
                // Films without cinema ids are still indexed by id and code but by no cinema.
                if (cinemaIds != null) {
                    for (String cineamId : cinemaIds) {

                        multimapFromCinemaIdToFilms.put(cineamId, f);
                    }

                }

            }
        }

    }

    public Film getFilmForId(String filmId) {

        return mapFromFilmIdToFilm.get(filmId);
    }

    public Film getFilmForCode(String hoCode) {

        return mapFromFilmHoCodeToFilm.get(hoCode);
    }
    
    public Set<Film> getFilmsForCinema( String cinemaId ) {

        // Result depends on the multimap's get for an unknown cinema id.
        return multimapFromCinemaIdToFilms.get(cinemaId);
    }
}
