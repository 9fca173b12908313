/*
 * Contract that maps search text to a list of suggestion search items.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.search;

import java.util.List;

import nz.co.garlerex.android.movie.abc.search.searchview.SearchItem;

public interface ISearchSuggestionService
{
    List<SearchItem> getSuggestions(String searchText);
}
