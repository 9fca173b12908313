/*
 * Builds the drop-down list for a search text: matching concession history entries first, then
 * suggestions, each capped separately. History models are wrapped as HISTORIC search items, and
 * suggestion items are passed through unchanged.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.search;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.search.HistoricalSearchModel;
import nz.co.garlerex.android.movie.abc.search.IHistoricalSearchService;
import nz.co.garlerex.android.movie.abc.search.searchview.SearchItem;

import unnamed.SearchCategory;
import com.google.inject.Inject;
import com.google.inject.name.Named;

public class ConcessionSearchHistorySuggestionService implements ISearchHistorySuggestionService
{
    private final ISearchSuggestionService searchSuggestionService;
    private final IHistoricalSearchService historicalSearchService;

    /**
     * Uses the same named suggestion binding as the search fragment.
     */
    @Inject
    public ConcessionSearchHistorySuggestionService(@Named("concession_search_suggestion") ISearchSuggestionService searchSuggestionService,
                                                    IHistoricalSearchService historicalSearchService)
    {
        this.searchSuggestionService = searchSuggestionService;
        this.historicalSearchService = historicalSearchService;
    }

    @Override
    public List<SearchItem> getHistoryAndSuggestion(String searchText, int maxHistory, int maxSuggestion)
    {
        // get historical search items

        List<HistoricalSearchModel> historicalSearches = historicalSearchService.getMatchingHistoricalSearches(SearchCategory.Concession, searchText);
        List<SearchItem> historicalSearchItems = new ArrayList<>();

        // The counter both enforces maxHistory and decides which history item is flagged as the
        // last one shown.
        int historicalCount = 0;
        for (HistoricalSearchModel historicalSearch: historicalSearches)
        {
            // With maxHistory of zero or less, no history items are added.
            if(historicalCount >= maxHistory)
            {
                break;
            }

            // The third argument is true for the last history item shown: either the last match or
            // the one that reaches the cap. With 5 matches and maxHistory 3, the item at count 2
            // is flagged (2 + 1 == 3); with 2 matches and maxHistory 3, the item at count 1 is
            // flagged (1 == 2 - 1).
            SearchItem searchItem = new SearchItem(SearchItem.Type.HISTORIC, historicalSearch.getSearchText(),
                                                   historicalCount == historicalSearches.size() - 1 || historicalCount + 1 == maxHistory,
                                                   searchText);
            historicalSearchItems.add(searchItem);
            historicalCount++;
        }

        // get suggestion items

        List<SearchItem> suggestions = searchSuggestionService.getSuggestions(searchText);
        int suggestionCount = 0;
        List<SearchItem> suggestionItems = new ArrayList<>();

        for(SearchItem searchItem : suggestions)
        {
            // Suggestions are cut off at maxSuggestion in the order the suggestion service
            // returned them.
            if (suggestionCount >= maxSuggestion)
            {
                break;
            }

            suggestionItems.add(searchItem);
            suggestionCount++;
        }

        // populate return list from the both lists above
        List<SearchItem> results = new ArrayList<>();
        // History items always come before suggestions in the combined list.
        results.addAll(historicalSearchItems);
        results.addAll(suggestionItems);

        return results;
    }
}
