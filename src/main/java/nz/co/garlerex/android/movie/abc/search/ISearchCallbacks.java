/*
 * Callbacks that SearchManagerImpl sends to each registered screen, always over a copy of its
 * listener list, so a screen may add or remove listeners while it is being called.
 */
package nz.co.garlerex.android.movie.abc.search;

import nz.co.garlerex.android.movie.abc.search.searchview.SearchItem;

/**
 * What a screen hears from the toolbar search while it is registered with
 * {@link ISearchManager#setListener(ISearchCallbacks)}.
 */
public interface ISearchCallbacks {

    void onSearchOpen();

    void onSearchClosed();

    /**
     * The user pressed the keyboard's search action with this text.
     */
    void onUserSearchSubmitted(String query);

    /**
     * The user tapped a history or suggestion row.
     */
    void onSearchItemClick(SearchItem item);

    /**
     * The user tapped the search text field.
     */
    void onEditTextClick();
}
