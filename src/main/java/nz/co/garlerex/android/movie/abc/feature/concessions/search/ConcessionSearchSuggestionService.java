/*
 * Produces search suggestions from the concessions loaded for the selected cinema. Each product
 * whose suggestion index matches the text and that passes the concession predicate becomes a
 * SUGGESTION item. When no data is available, the method logs a warning and returns the list built
 * so far.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.search;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.dataprovider.data.ConcessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.predicates.ConcessionPredicate;
import nz.co.garlerex.android.movie.abc.search.searchview.SearchItem;

import com.google.inject.Inject;
import unnamed.Logger2;
import unnamed.Product;

public class ConcessionSearchSuggestionService
    implements ISearchSuggestionService
{
    public static final int SEARCH_TEXT_LIMIT = 3;

    private final ConcessionData concessionData;
    private final IOrderState orderState;
    private final ConcessionPredicate concessionPredicate;

    @Inject
    private StringResources stringResources;

    @Inject
    public ConcessionSearchSuggestionService(ConcessionData concessionData, IOrderState orderState)
    {
        this.concessionData = concessionData;
        this.orderState = orderState;
        // Obtained from the global injector rather than through the constructor parameters.
        this.concessionPredicate = Injection.getInjector().getInstance(ConcessionPredicate.class);
    }

    @Override
    public List<SearchItem> getSuggestions(String searchText)
    {
        List<SearchItem> searchItems = new ArrayList<>();

        try
        {
            List<Product> items = this.concessionData
                    .getConcessionItemsForCinema(this.orderState.getSelectedCinemaId());
            Product item;
            final int size = items.size();
            for (int i = 0; i < size; i++)
            {
                item = items.get(i);
                if(  item.getDescription().contains("Puff") ) {
                    Logger2.logInfo( item.getDescription() );
                }
                if (item.getSearchSuggestionIndex().isMatch(searchText) && this.concessionPredicate.apply(item))
                {
                    // The flag is true only for the last product in the full list, not for the
                    // last match, so every added item may carry false.
                    searchItems.add(new SearchItem(SearchItem.Type.SUGGESTION,
                            item.getSearchSuggestionIndex().getIndex(), i == size - 1,
                            searchText));
                }
            }
        }
        catch (NoDataAvailableException e)
        {
            // Logs the cinema id and falls through to return whatever items were collected before
            // the exception.
            Logger2.logWarning("ConcessionSearchSuggestionService: NoDataAvailableException "
                    + this.orderState.getSelectedCinemaId());
        }

        return searchItems;
    }
}
