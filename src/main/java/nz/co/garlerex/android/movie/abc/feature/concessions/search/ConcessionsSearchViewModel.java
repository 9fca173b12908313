package nz.co.garlerex.android.movie.abc.feature.concessions.search;

import nz.co.garlerex.android.movie.abc.observables.ObservableArrayList;

/**
 * Holds the data for the concession search.
 */
public class ConcessionsSearchViewModel
{

    /**
     * The rows of the concession search results.
     */
    public final ObservableArrayList<ConcessionSearchResult> searchResultRows =
            new ObservableArrayList<>();

}
