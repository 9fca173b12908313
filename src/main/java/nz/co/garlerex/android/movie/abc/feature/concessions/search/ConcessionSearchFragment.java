/*
 * Shows concession search results in a vertical RecyclerView and answers the search bar's
 * callbacks. The constructor injects the services; onCreateView builds an adapter that observes
 * viewModel.searchResultRows. onResume registers on the bus, loads results and sets this as the
 * search manager's listener, and onPause undoes the registration and listener. Submitting a search
 * or picking a suggestion sets the search text, records it as concession history and reloads
 * results into the view model, which redraws the list. Closing the search hands control to
 * concessionSearchScreens, which must be set beforehand.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;

import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.IConcessionsService;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.BasketShouldUpdateEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.SearchTextChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.IConcessionSearchScreens;
import nz.co.garlerex.android.movie.abc.search.HistoricalSearchModel;
import nz.co.garlerex.android.movie.abc.search.IHistoricalSearchService;
import nz.co.garlerex.android.movie.abc.search.ISearchCallbacks;
import nz.co.garlerex.android.movie.abc.search.ISearchManager;
import nz.co.garlerex.android.movie.abc.search.searchview.SearchItem;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaFragment;

import com.google.inject.Inject;
import unnamed.Logger2;
import com.google.inject.name.Named;
import com.squareup.otto.Subscribe;

public class ConcessionSearchFragment extends VistaFragment implements ISearchCallbacks
{
    /**
     * Shared with the adapter: results written into searchResultRows trigger the adapter's
     * rebuild.
     */
    @Inject
    ConcessionsSearchViewModel viewModel;

    @Inject
    private IConcessionsService concessionsService;

    /**
     * Supplies the promise that loadSearchResults resolves into the result rows.
     */
    @Inject
    private IConcessionSearchService concessionSearchService;

    private ConcessionSearchResultAdapter concessionSearchResultAdapter;

    // for passing interaction commands back to the screens
    private IConcessionSearchScreens concessionSearchScreens;

    //region: Search

    /**
     * Search Manager.
     */
    @Inject
    private ISearchManager searchManager;

    /**
     * Historical Search Service.
     */
    @Inject
    private IHistoricalSearchService historicalSearchService;

    /**
     * ConcessionSearchSuggestion Service.
     */
    @Inject
    @Named("concession_search_suggestion")
    private ISearchSuggestionService searchSuggestionService;

    /**
     * ConcessionSearchHistorySuggestion Service.
     */
    @Inject
    private ISearchHistorySuggestionService concessionSearchHistorySuggestionService;

    @Inject
    private BusInterface bus;

    // endregion

    public ConcessionSearchFragment()
    {
        // Members are injected here so viewModel is populated before onCreateView hands it to the
        // adapter.
        Injection.getInjector().injectMembers(this);
    }

    /**
     * Must be called before the search can close, because onSearchClosed uses this field without a
     * null check.
     */
    public void setConcessionSearchScreens (IConcessionSearchScreens screens)
    {
        this.concessionSearchScreens = screens;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup concessionSearchGridContainer,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_concession_search,
            concessionSearchGridContainer, false);

        RecyclerView searchResultRecyclerView = view.findViewById(R.id.searchResultRecyclerView);
        searchResultRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        ViewGroup searchResultEmptyContainer = view.findViewById(R.id.searchResultEmptyContainer);
        // The adapter gets this fragment so the popups it starts report back to onActivityResult
        // here.
        concessionSearchResultAdapter = new ConcessionSearchResultAdapter(getActivity(), this, searchResultEmptyContainer, viewModel);

        searchResultRecyclerView.setAdapter(concessionSearchResultAdapter);

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with unregister in onPause, so bus events reach this fragment only while it is
        // resumed.
        bus.register(this);

        // Results are reloaded on every resume, not only on first creation.
        loadSearchResults();

        //region: Search Manager

        searchManager.setListener(this);

        //endregion
    }

    @Override
    public void onPause()
    {
        super.onPause();
        bus.unregister(this);

        // Clears the listener set in onResume so search callbacks stop while paused.
        searchManager.removeAllListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 2001 is the request code the adapter uses when starting the concession popup; any result
        // code is handled the same way. The search is reopened, the basket is told to update and
        // the rows are redrawn so quantities reflect the popup's changes.
        if (requestCode == 2001)
        {
            searchManager.openAnimating();
            bus.post(new BasketShouldUpdateEvent());
            concessionSearchResultAdapter.notifyDataSetChanged();
        }
    }

    // region search callback

    @Override
    public void onSearchOpen()
    {
    }

    @Override
    public void onSearchClosed()
    {
        // Closing the search switches the screen back to the concession grid.
        concessionSearchScreens.showConcessionGrid();
    }

    @Override
    public void onEditTextClick()
    {
        showHistoricalAndSuggestionItems();
    }

    @Override
    public void onSearchItemClick(SearchItem item)
    {
        // The picked item's text becomes the search text, is stored as history and drives a
        // reload, the same steps as a typed submission.
        final String searchItemText = item.getText().toString();
        Logger2.log("onSearchItemClick --> searchItemText: %s", searchItemText);

        searchManager.setSearchText(searchItemText);
        searchManager.hideHistoricalAndSuggestionItems();

        // Stored as a concession search so it can come back as a history match later.
        HistoricalSearchModel historicalSearchModel = HistoricalSearchModel.buildConcession(searchItemText);
        historicalSearchService.addHistoricalSearch(historicalSearchModel);

        loadSearchResults();
    }

    @Override
    public void onUserSearchSubmitted(String userSearch)
    {
        Logger2.log("onUserSearchSubmitted --> userSearch: %s", userSearch);

        searchManager.setSearchText(userSearch);
        searchManager.hideHistoricalAndSuggestionItems();

        HistoricalSearchModel historicalSearchModel = HistoricalSearchModel.buildConcession(userSearch);
        historicalSearchService.addHistoricalSearch(historicalSearchModel);

        loadSearchResults();
    }

    /**
     * Otto delivers this only while the fragment is registered, between onResume and onPause.
     */
    @Subscribe
    public void onSearchTextChangedEvent(SearchTextChangedEvent event)
    {
        showHistoricalAndSuggestionItems();
    }

    /**
     * The search manager is given the history and suggestion service plus the history service and
     * decides which items to show.
     */
    private void showHistoricalAndSuggestionItems()
    {
        // display historical and sugestion items
        searchManager.showHistoricalAndSuggestionItems(concessionSearchHistorySuggestionService, historicalSearchService);
    }

    /**
     * Loading is asynchronous: on success setAll replaces every row, which fires the adapter's
     * list callback and rebuilds the list. On failure only a log line is written and the previous
     * rows stay.
     */
    private void loadSearchResults()
    {
        concessionSearchService.getConcessionSearchResultsPromise()
        .done(new DoneCallback<List<ConcessionSearchResult>>()
        {
            @Override
            public void onDone(List<ConcessionSearchResult> result)
            {
                Logger2.log("loadSearchResults --> onDone");

                viewModel.searchResultRows.setAll(result);
            }
        })
        .fail(new FailCallback<VolleyError>()
        {
            @Override
            public void onFail(VolleyError result) {
                Logger2.log("loadSearchResults --> onFail");
            }
        });
    }

    //endregion
}
