/*
 * Contract for a single lookup that returns search items for a query plus two integer arguments.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.search;

import java.util.List;

import nz.co.garlerex.android.movie.abc.search.searchview.SearchItem;

public interface ISearchHistorySuggestionService {
    List<SearchItem> getHistoryAndSuggestion(String query, int key, int value);
}
