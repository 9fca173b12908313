/*
 * Immutable value for one entry of the search history; build stamps it with the current time.
 */
package nz.co.garlerex.android.movie.abc.search;

import unnamed.SearchCategory;

/**
 * One past search: its text, what was searched and when (milliseconds since the epoch).
 */
public class HistoricalSearchModel {

    private final String searchText;
    private final SearchCategory category;
    private final long timestamp;

    /**
     * Takes the time explicitly, so an entry can be recreated with an earlier timestamp.
     */
    public HistoricalSearchModel(SearchCategory category, String searchText, long timestamp) {
        this.category = category;
        this.searchText = searchText;
        this.timestamp = timestamp;
    }

    /**
     * The entry is stamped at the moment build runs.
     */
    public static HistoricalSearchModel build(SearchCategory category, String searchText) {
        return new HistoricalSearchModel(category, searchText, System.currentTimeMillis());
    }

    /**
     * Shorthand for a concession search made now.
     */
    public static HistoricalSearchModel buildConcession(String searchText) {
        return build(SearchCategory.Concession, searchText);
    }

    public String getSearchText() {
        return searchText;
    }

    public SearchCategory getCategory() {
        return category;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
