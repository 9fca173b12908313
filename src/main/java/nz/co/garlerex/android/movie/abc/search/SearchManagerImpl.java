/*
 * Keeps one search state (text, hint, open flag and whether the menu item is enabled) and mirrors
 * it onto a stack of SearchView instances, one per live activity; the last view is the current
 * one. Text reaches updateSearchText from the view's typing callbacks or from screen calls, and
 * the query event and the bus event fire only when the text actually changes. Submitted texts and
 * texts set by screens are recorded in the history, under a category worked out from the hint.
 */
package nz.co.garlerex.android.movie.abc.search;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.SearchTextChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.search.ISearchHistorySuggestionService;
import nz.co.garlerex.android.movie.abc.observables.Event;
import nz.co.garlerex.android.movie.abc.predicates.CinemaTextPredicate;
import nz.co.garlerex.android.movie.abc.search.searchview.SearchItem;
import nz.co.garlerex.android.movie.abc.search.searchview.SearchView;

import com.google.inject.Inject;
import unnamed.SearchCategory;

/**
 * Holds the search text for the whole app and drives the search view of the current activity. A
 * change of text is raised on {@link #getQueryChangedEvent()} (the film lists) and posted as a
 * {@link SearchTextChangedEvent} (the cinema and concession lists, which read
 * {@link #getSearchText()} or {@link #getSearchWords()}). Searches made on the film and cinema
 * screens are recorded in the search history here; the concession screens record their own.
 */
public class SearchManagerImpl implements ISearchManager, SearchView.SearchViewListener {

    /**
     * Past searches shown under the field.
     */
    static final int MAX_HISTORY_ITEMS = 3;

    /**
     * Suggestions shown under the field, once at least {@link #SUGGESTION_TEXT_LIMIT} characters
     * are typed; shorter text shows past searches only.
     */
    static final int MAX_SUGGESTION_ITEMS = 5;
    /**
     * Compared with the trimmed text: "  ab " counts as 2 characters and gets no suggestions,
     * while "abc" gets up to five.
     */
    static final int SUGGESTION_TEXT_LIMIT = 3;

    private final BusInterface bus;
    private final IHistoricalSearchService historicalSearchService;
    private final StringResources stringResources;

    private final Event<String> queryChangedEvent = new Event<>();
    private final List<ISearchCallbacks> listeners = new ArrayList<>();
    // The views of the open activities, the current one last.
    private final LinkedList<SearchView> views = new LinkedList<>();

    private String searchText = "";
    private String hint = "";
    private boolean searchMenuItemEnabled;
    /**
     * The manager's view of whether the search is open; a view reads it in attachView to open or
     * close itself.
     */
    private boolean open;

    @Inject
    public SearchManagerImpl(BusInterface bus, IHistoricalSearchService historicalSearchService,
                             StringResources stringResources) {
        this.bus = bus;
        this.historicalSearchService = historicalSearchService;
        this.stringResources = stringResources;
    }

    // region ISearchManager

    @Override
    public String getSearchText() {
        return searchText;
    }

    @Override
    public void setSearchText(String text) {
        final String newText = text == null ? "" : text;
        SearchView view = getView();
        if (view != null) {
            // The view does not report text back while setting it, so the manager updates its own
            // text next.
            view.setText(newText);
        }
        updateSearchText(newText);
        // Recorded even when the text is unchanged, so searching the same text again moves it to
        // the front of the history.
        recordSearch(newText);
    }

    @Override
    public List<String> getSearchWords() {
        return CinemaTextPredicate.splitIntoWords(searchText);
    }

    @Override
    public void setSearchState(String text, String hint) {
        // Unlike setSearchText, this records nothing. The hint set here is what getCategory later
        // compares against string resources.
        this.hint = hint == null ? "" : hint;
        final String newText = text == null ? "" : text;
        SearchView view = getView();
        if (view != null) {
            view.setHint(this.hint);
            view.setText(newText);
        }
        updateSearchText(newText);
    }

    @Override
    public void enableSearchMenuItem() {
        searchMenuItemEnabled = true;
        // All views are updated, not just the current one, so an earlier activity's toolbar is
        // already right when it comes back. attachView also reapplies the flag.
        for (SearchView view : views) {
            view.setMenuItemVisible(true);
        }
    }

    @Override
    public void disableSearchMenuItem() {
        searchMenuItemEnabled = false;
        for (SearchView view : views) {
            view.setMenuItemVisible(false);
        }
        // Leaving the screen ends its search.
        closeImmediately();
    }

    @Override
    public void setListener(ISearchCallbacks listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeAllListeners() {
        listeners.clear();
    }

    @Override
    public void openAnimating() {
        // Set before the view opens. Listeners hear onSearchOpen even when no view is attached.
        open = true;
        SearchView view = getView();
        if (view != null) {
            view.open(true);
        }
        for (ISearchCallbacks listener : new ArrayList<>(listeners)) {
            listener.onSearchOpen();
        }
    }

    @Override
    public void closeImmediately() {
        close(false);
    }

    @Override
    public boolean isSearchOpen() {
        return open;
    }

    @Override
    public Event<String> getQueryChangedEvent() {
        return queryChangedEvent;
    }

    @Override
    public void setSearchItemsAndShow(List<SearchItem> items) {
        SearchView view = getView();
        if (view != null) {
            view.showItems(items);
        }
    }

    @Override
    public void showHistoricalAndSuggestionItems(ISearchHistorySuggestionService searchHistorySuggestionService,
                                                 IHistoricalSearchService historicalSearchService) {
        // Suggestions start at a few characters; before that only past searches are offered.
        int maxSuggestions = searchText.trim().length() < SUGGESTION_TEXT_LIMIT ? 0 : MAX_SUGGESTION_ITEMS;
        // Asks for at most three past searches and either zero or five suggestions. The service
        // decides which rows come back and in what order.
        setSearchItemsAndShow(searchHistorySuggestionService.getHistoryAndSuggestion(searchText, MAX_HISTORY_ITEMS, maxSuggestions));
    }

    @Override
    public void hideHistoricalAndSuggestionItems() {
        SearchView view = getView();
        if (view != null) {
            view.hideItems();
        }
    }

    // endregion

    // region the view

    /**
     * Called by each SearchView as it is created and attached: it becomes the current view and
     * shows the search's state.
     */
    public void attachView(SearchView view) {
        // A view calls this both when it is created and when it is attached to its window. If the
        // view is already current, the second call does nothing.
        if (views.peekLast() == view) {
            return;
        }
        // A view seen before, such as an activity being returned to, is moved to the end rather
        // than listed twice. It is then brought up to date with the shared state.
        views.remove(view);
        views.addLast(view);
        view.setListener(this);
        view.setHint(hint);
        view.setText(searchText);
        view.setMenuItemVisible(searchMenuItemEnabled);
        if (open) {
            view.open(false);
        } else {
            view.close(false);
        }
    }

    /**
     * Called by a SearchView leaving its window. When it was the current view, its activity is
     * going and so is its open search; the screens reopen it when they need to.
     */
    public void detachView(SearchView view) {
        // Only the current view leaving resets open, and listeners get no onSearchClosed here. An
        // older view leaving only drops out of the stack.
        boolean wasCurrent = views.peekLast() == view;
        views.remove(view);
        view.setListener(null);
        if (wasCurrent) {
            open = false;
        }
    }

    private SearchView getView() {
        return views.peekLast();
    }

    @Override
    public void onQueryTextChanged(String text) {
        // Called for typing and for the clear button. These changes are not recorded in the
        // history; only submits and screen-set texts are.
        updateSearchText(text);
    }

    @Override
    public void onQuerySubmitted(String text) {
        final String submitted = text == null ? "" : text;
        // Text, event and history are all updated before listeners hear of the submit, so they can
        // read getSearchText.
        updateSearchText(submitted);
        recordSearch(submitted);
        for (ISearchCallbacks listener : new ArrayList<>(listeners)) {
            listener.onUserSearchSubmitted(submitted);
        }
    }

    @Override
    public void onSearchItemClick(SearchItem item) {
        for (ISearchCallbacks listener : new ArrayList<>(listeners)) {
            listener.onSearchItemClick(item);
        }
    }

    @Override
    public void onEditTextClick() {
        for (ISearchCallbacks listener : new ArrayList<>(listeners)) {
            listener.onEditTextClick();
        }
    }

    @Override
    public void onCloseClick() {
        close(true);
    }

    @Override
    public void onSearchMenuItemClick() {
        openAnimating();
    }

    // endregion

    /**
     * Closing the search clears its text, so the lists show everything again.
     */
    private void close(boolean animate) {
        final boolean wasOpen = open;
        // Cleared first, so the view and the listeners see the search as closed.
        open = false;
        SearchView view = getView();
        if (view != null) {
            view.close(animate);
            // Cleared in the view without a typing callback. updateSearchText below then raises
            // the change once, or not at all when the text was already empty.
            view.setText("");
        }
        updateSearchText("");
        // onSearchClosed fires only on a real change from open to closed, so disableSearchMenuItem
        // on a closed search stays silent.
        if (wasOpen) {
            for (ISearchCallbacks listener : new ArrayList<>(listeners)) {
                listener.onSearchClosed();
            }
        }
    }

    private void updateSearchText(String text) {
        final String newText = text == null ? "" : text;
        // Repeating the same text raises nothing, and null is treated as empty.
        if (newText.equals(searchText)) {
            return;
        }
        searchText = newText;
        queryChangedEvent.raise(newText);
        bus.post(new SearchTextChangedEvent(newText));
    }

    /**
     * Records a search made on a film or cinema screen (told apart by the hint the screen set).
     */
    private void recordSearch(String text) {
        if (text.trim().isEmpty()) {
            return;
        }
        SearchCategory category = getCategory();
        // Concession searches and unknown hints get no history entry. A hint that matches no
        // resource makes getCategory return null.
        if (category == SearchCategory.Films || category == SearchCategory.Cinemas) {
            historicalSearchService.addHistoricalSearch(HistoricalSearchModel.build(category, text));
        }
    }

    private SearchCategory getCategory() {
        if (isHint(R.string.concessions_search_hint)) {
            return SearchCategory.Concession;
        }
        if (isHint(R.string.search_cinemas) || isHint(R.string.list_cinema_search_hint)) {
            return SearchCategory.Cinemas;
        }
        if (isHint(R.string.search_hint) || isHint(R.string.list_movie_search_hint)) {
            return SearchCategory.Films;
        }
        return null;
    }

    private boolean isHint(int stringId) {
        return hint.equals(stringResources.getString(stringId));
    }
}
