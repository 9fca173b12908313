/*
 * Stores past searches in a private preferences file as one JSON array, the most recent first.
 * Each call loads the whole list, edits it and writes it back. addHistoricalSearch trims the text,
 * removes any earlier entry with the same category and text (ignoring case), puts the new entry at
 * the front and cuts that category to twenty entries. getMatchingHistoricalSearches filters the
 * loaded list by category and by a case-insensitive substring. Both public methods are
 * synchronized, so on one instance a load, edit and save never interleave with another.
 */
package nz.co.garlerex.android.movie.abc.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import com.google.inject.Inject;
import unnamed.SearchCategory;

/**
 * Keeps the search history in its own preferences file, as one JSON list, most recent first and at
 * most {@link #MAX_SEARCHES_PER_CATEGORY} searches a category.
 */
public class HistoricalSearchServiceImpl implements IHistoricalSearchService {

    /**
     * Counted per category, so twenty Films searches and twenty Cinemas searches can be kept at
     * the same time.
     */
    static final int MAX_SEARCHES_PER_CATEGORY = 20;

    private static final String PREFERENCES_FILE_NAME = "nz.co.garlerex.android.movie.abc.search.history";
    private static final String KEY_HISTORICAL_SEARCHES = "historicalSearches";

    private final Context context;
    private final Gson gson = new Gson();

    @Inject
    public HistoricalSearchServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void addHistoricalSearch(HistoricalSearchModel historicalSearch) {
        // A null model, a missing category or text that is empty once trimmed is ignored, and the
        // stored list is left as it is.
        if (historicalSearch == null || historicalSearch.getCategory() == null || isBlank(historicalSearch.getSearchText())) {
            return;
        }

        final String text = historicalSearch.getSearchText().trim();
        // The stored copy keeps the caller's category and timestamp but takes the trimmed text, so
        // "  Dune " is saved as "Dune".
        final HistoricalSearchModel added = new HistoricalSearchModel(historicalSearch.getCategory(), text, historicalSearch.getTimestamp());

        List<HistoricalSearchModel> searches = load();
        // The same text searched again moves to the front instead of standing twice.
        Iterator<HistoricalSearchModel> iterator = searches.iterator();
        while (iterator.hasNext()) {
            HistoricalSearchModel search = iterator.next();
            if (search.getCategory() == added.getCategory() && text.equalsIgnoreCase(search.getSearchText())) {
                iterator.remove();
            }
        }
        searches.add(0, added);

        // Drops the oldest searches of the category beyond the limit.
        int count = 0;
        iterator = searches.iterator();
        while (iterator.hasNext()) {
            HistoricalSearchModel search = iterator.next();
            // count goes up only on entries of the added category. With 21 Films entries, the 21st
            // (the oldest) is removed, and other categories are never cut here.
            if (search.getCategory() == added.getCategory() && ++count > MAX_SEARCHES_PER_CATEGORY) {
                iterator.remove();
            }
        }

        save(searches);
    }

    @Override
    public synchronized List<HistoricalSearchModel> getMatchingHistoricalSearches(SearchCategory category, String searchText) {
        // A null text becomes empty, and every string contains the empty string, so the whole
        // category comes back in stored order.
        final String query = searchText == null ? "" : searchText.trim().toLowerCase(Locale.getDefault());
        List<HistoricalSearchModel> matching = new ArrayList<>();
        for (HistoricalSearchModel search : load()) {
            if (search.getCategory() == category
                    && search.getSearchText().toLowerCase(Locale.getDefault()).contains(query)) {
                matching.add(search);
            }
        }
        return matching;
    }

    private List<HistoricalSearchModel> load() {
        String json = getPreferences().getString(KEY_HISTORICAL_SEARCHES, null);
        List<HistoricalSearchModel> searches = null;
        if (json != null) {
            try {
                // The anonymous TypeToken subclass keeps the element type, so Gson builds
                // HistoricalSearchModel objects rather than maps.
                searches = gson.fromJson(json, new TypeToken<List<HistoricalSearchModel>>() {
                }.getType());
            } catch (JsonParseException e) {
                // Unreadable history is started again.
                searches = null;
            }
        }
        List<HistoricalSearchModel> result = new ArrayList<>();
        if (searches != null) {
            for (HistoricalSearchModel search : searches) {
                // Entries without a category or text are dropped, so callers can use both without
                // null checks. The result is always a new, mutable list, and it is empty when
                // nothing is stored.
                if (search != null && search.getCategory() != null && search.getSearchText() != null) {
                    result.add(search);
                }
            }
        }
        return result;
    }

    private void save(List<HistoricalSearchModel> searches) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next load already sees this list.
        getPreferences().edit().putString(KEY_HISTORICAL_SEARCHES, gson.toJson(searches)).apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
