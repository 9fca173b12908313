/*
 * Stores the last selected item positions of the cinema list and the film list so callers can read
 * them back.
 */
package nz.co.garlerex.android.movie.abc.states;

public interface ListStates {

    int getCinemaListLastItemSelectedPosition();

    int getFilmListLastItemSelectedPosition();

    void setCinemaListLastItemSelectedPosition(int cinemaListLastItemSelectedPosition);

    void setFilmListLastItemSelectedPosition(int filmListLastItemSelectedPosition);
}
