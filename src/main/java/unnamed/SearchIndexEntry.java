/*
 * Pairs an index key with a list of strings and answers whether a search term appears in any of
 * them, ignoring case.
 */
package unnamed;

import java.util.List;

public class SearchIndexEntry {
    private final String index;
    private final List<String> searchablePlaces;

    public SearchIndexEntry(String index, List<String> searchablePlaces) {
        this.index = index;
        this.searchablePlaces = searchablePlaces;
    }

    public String getIndex() {
        return index;
    }

    /**
     * This is a case-insensitive substring test, so the term "ODE" matches "Modern". An empty term
     * matches any entry with at least one string, and an empty list never matches.
     */
    public boolean isMatch(String searchTerm) {
        for (String searchableString : searchablePlaces) {
            if (searchableString.toLowerCase().contains(searchTerm.toLowerCase())) return true;
        }
        return false;
    }
}
