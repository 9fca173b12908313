/*
 * Caches the cinema list and indexes it by id, name and loyalty code, so lookups are map reads
 * rather than scans. setData fills the three maps from the list, and getCinemasForFilm resolves a
 * film's cinema ids through the id map.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;

import unnamed.StringUtils;

/**
 * Data holder for a List<Cinema>
 */
public class CinemaData implements VistaData<List<Cinema>> {

	private List<Cinema> mData = null;

	/**
	 * Filled by setData. When two cinemas share a key, the later one in the list replaces the
	 * earlier.
	 */
	private final Map<String, Cinema> mapFromCinemaIdToCinema = new HashMap<>();
	private final Map<String, Cinema> mapFromCinemaNameToCinema = new HashMap<>();
	private final Map<String, Cinema> mapFromLoyaltyCodeToCinema = new HashMap<>();

	@Override
	public boolean hasData() {
		return mData != null;
	}

	@Override
	public List<Cinema> getData() throws NoDataAvailableException {
		if(mData == null) {
			throw new NoDataAvailableException();
		}
		return mData;
	}

	@Override
	public void setData(List<Cinema> data) {
		mData = data;

		if ( mData != null ) {

			for(Cinema cinema : mData) {
				mapFromCinemaIdToCinema.put(cinema.getId(), cinema);
				mapFromCinemaNameToCinema.put(cinema.getName(), cinema);
				String loyaltyCode = cinema.getLoyaltyCode();
                // Cinemas whose loyalty code StringUtils.isEmpty reports as empty are left out of
                // the loyalty index, so getCinemaForLoyaltyCode cannot find them.
                if (! StringUtils.isEmpty(loyaltyCode)) {
                    mapFromLoyaltyCodeToCinema.put(loyaltyCode, cinema);
                }
			}
		}
	}

	public Cinema getCinemaForId(String cinemaId) {
		return mapFromCinemaIdToCinema.get(cinemaId);
	}

	public Cinema getCinemaForName(String cinemaName) {
		return cinemaName == null ? null : mapFromCinemaNameToCinema.get(cinemaName);
	}

	public Cinema getCinemaForLoyaltyCode(String loyaltyCode) {
		return mapFromLoyaltyCodeToCinema.get(loyaltyCode);
	}

	/**
	 * Keeps the order of the film's cinema ids and skips ids missing from the id map. Example: ids
	 * [A, B, C] where B is unknown give [cinema A, cinema C]. A null film gives an empty list.
	 */
	public List<Cinema> getCinemasForFilm(Film film) {

		List<Cinema> result = new ArrayList<>();

		if (film != null) {
			String[] cinemaIdsForFilm = film.getCinemaIds();

			for (String cinemaId : cinemaIdsForFilm) {

				Cinema cinema = getCinemaForId(cinemaId);
				if (cinema != null) {
					result.add(cinema);
				}
			}

		}

		return result;
	}



}
