/*
 * Kinds of carousel rows: now-showing film, coming-soon film, coming-soon header.
 */
package nz.co.garlerex.android.movie.abc.ui.homepage;

enum ItemType {
	NOW_SHOWING_FILM,
	COMING_SOON_FILM,
	COMING_SOON_SECTION_HEADER
}
