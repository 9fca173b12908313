/*
 * Guice bindings for the search feature. The manager and the history service are singletons, while
 * the concession suggestion services are bound without a scope.
 */
package nz.co.garlerex.android.movie.abc.search;

import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.google.inject.name.Names;

import nz.co.garlerex.android.movie.abc.feature.concessions.search.ConcessionSearchHistorySuggestionService;
import nz.co.garlerex.android.movie.abc.feature.concessions.search.ConcessionSearchSuggestionService;
import nz.co.garlerex.android.movie.abc.feature.concessions.search.ISearchHistorySuggestionService;
import nz.co.garlerex.android.movie.abc.feature.concessions.search.ISearchSuggestionService;

/**
 * One search manager and one search history for the whole app; the search views of the activities
 * join the manager through its implementation class, so that is bound as the same singleton.
 */
public class SearchModule extends AbstractModule {

    @Override
    protected void configure() {
        // Binding the class itself as a singleton lets SearchView ask for SearchManagerImpl and
        // screens ask for ISearchManager, and both still get one shared instance.
        bind(SearchManagerImpl.class).in(Singleton.class);
        bind(ISearchManager.class).to(SearchManagerImpl.class);
        bind(IHistoricalSearchService.class).to(HistoricalSearchServiceImpl.class).in(Singleton.class);
        // Injected where a field or parameter carries @Named with this name.
        bind(ISearchSuggestionService.class).annotatedWith(Names.named("concession_search_suggestion"))
                .to(ConcessionSearchSuggestionService.class);
        // Unscoped, so each injection gets a new instance.
        bind(ISearchHistorySuggestionService.class).to(ConcessionSearchHistorySuggestionService.class);
    }
}
