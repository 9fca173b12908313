/*
 * Plain in-memory holder for the two positions; each setter overwrites its field and each getter
 * returns it.
 */
package nz.co.garlerex.android.movie.abc.states;

public class ListStatesImpl implements ListStates{
    /**
     * Both positions start at 0 and are stored without range checks, so a negative value set here
     * comes back unchanged.
     */
    private int cinemaListLastItemSelectedPosition = 0;
    private int filmListLastItemSelectedPosition = 0;

    @Override
    public int getCinemaListLastItemSelectedPosition() {
        return cinemaListLastItemSelectedPosition;
    }

    @Override
    public int getFilmListLastItemSelectedPosition() {
        return filmListLastItemSelectedPosition;
    }

    @Override
    public void setCinemaListLastItemSelectedPosition(int cinemaListLastItemSelectedPosition) {
        this.cinemaListLastItemSelectedPosition = cinemaListLastItemSelectedPosition;
    }

    @Override
    public void setFilmListLastItemSelectedPosition(int filmListLastItemSelectedPosition) {
        this.filmListLastItemSelectedPosition = filmListLastItemSelectedPosition;
    }
}
