package nz.co.garlerex.android.movie.abc.search;

import java.util.List;

import unnamed.SearchCategory;

/**
 * The searches the user made, kept on the device.
 */
public interface IHistoricalSearchService {

    /**
     * Records a search; an earlier search with the same text and category moves to the front.
     */
    void addHistoricalSearch(HistoricalSearchModel historicalSearch);

    /**
     * The searches of this category whose text contains the given text (ignoring case), most
     * recent first. An empty text matches every search of the category.
     */
    List<HistoricalSearchModel> getMatchingHistoricalSearches(SearchCategory category, String searchText);
}
