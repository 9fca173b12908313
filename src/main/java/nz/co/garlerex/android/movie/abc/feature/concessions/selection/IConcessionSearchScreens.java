package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

/**
 * Controls the high level switching between concession grid and search results fragments.
 */
public interface IConcessionSearchScreens {

    /**
     * Shows concession grid.
     */
    void showConcessionGrid();

    /**
     * Shows search results.
     */
    void showSearchResults();
}
