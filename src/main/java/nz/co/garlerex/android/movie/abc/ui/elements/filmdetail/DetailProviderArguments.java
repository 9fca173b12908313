/*
 * Base holder for provider arguments that records which FilmDetailProviderFactory provider type
 * they are meant for.
 */
package nz.co.garlerex.android.movie.abc.ui.elements.filmdetail;

public class DetailProviderArguments {

    FilmDetailProviderFactory.FilmDetailProviderType filmDetailProviderType;

    public DetailProviderArguments(FilmDetailProviderFactory.FilmDetailProviderType mFilmDetailProviderType) {
        filmDetailProviderType = mFilmDetailProviderType;
    }
}
