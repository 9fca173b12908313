/*
 * Holds one film-carousel row: its ItemType, the Film it shows and the adapter that owns it; the
 * type-only constructor leaves film null.
 */
package nz.co.garlerex.android.movie.abc.ui.homepage;

import nz.co.garlerex.android.movie.abc.models.Film;

class CarouselItem {
	final FilmCarouselAdapter owner;

	private CarouselItem(FilmCarouselAdapter anOwner, ItemType aType, 
   final Film aFilm) {
		owner = anOwner;
		type = aType;
		film = aFilm;
	}

	CarouselItem(FilmCarouselAdapter anOwner, ItemType aType) {
		owner = anOwner;
		type = aType;
	}

	public ItemType type;
	public Film film;
}
