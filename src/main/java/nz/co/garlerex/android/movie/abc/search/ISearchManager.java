/*
 * Contract of the app-wide toolbar search: it owns the current text, opens and closes the search
 * bar, shows rows under it and reports changes. Screens set the text and hint when they appear,
 * register callbacks, and read the text or words when they are told it changed.
 */
package nz.co.garlerex.android.movie.abc.search;

import java.util.List;

import nz.co.garlerex.android.movie.abc.feature.concessions.search.ISearchHistorySuggestionService;
import nz.co.garlerex.android.movie.abc.observables.Event;
import nz.co.garlerex.android.movie.abc.search.searchview.SearchItem;

/**
 * The one toolbar search shared by the film, cinema and concession screens. It holds the search
 * text, drives the search view and tells the screens when the text changes (through
 * {@link #getQueryChangedEvent()} and a SearchTextChangedEvent on the bus).
 */
public interface ISearchManager {

    /**
     * The current search text, never null.
     */
    String getSearchText();

    /**
     * Puts a searched text into the search field and records it in the search history.
     */
    void setSearchText(String text);

    /**
     * The search text split into lower-case words.
     */
    List<String> getSearchWords();

    /**
     * Sets the text and the hint a screen shows when it comes up.
     */
    void setSearchState(String text, String hint);

    /**
     * Shows the toolbar's search item in the search view of every open activity.
     */
    void enableSearchMenuItem();

    /**
     * Hides the search menu item and closes the search.
     */
    void disableSearchMenuItem();

    /**
     * Adds a listener; {@link #removeAllListeners()} drops them all.
     */
    void setListener(ISearchCallbacks listener);

    void removeAllListeners();

    void openAnimating();

    /**
     * Closes without animation, clears the text and tells listeners, but only if the search was
     * open.
     */
    void closeImmediately();

    boolean isSearchOpen();

    /**
     * Raised with the new search text each time it changes.
     */
    Event<String> getQueryChangedEvent();

    /**
     * Shows the given rows in the current search view, if there is one.
     */
    void setSearchItemsAndShow(List<SearchItem> items);

    /**
     * Shows the past searches and the suggestions that match the current text.
     */
    void showHistoricalAndSuggestionItems(ISearchHistorySuggestionService searchHistorySuggestionService,
                                          IHistoricalSearchService historicalSearchService);

    void hideHistoricalAndSuggestionItems();
}
